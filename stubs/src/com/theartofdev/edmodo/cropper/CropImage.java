/*
 * Stand-in for the edmodo image cropper's CropImage (not served here): its two result codes and
 * getActivityResult, which reads a crop result back from the result intent. Nothing in the app
 * starts a crop, so there is no crop screen.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    public enum CropShape { RECTANGLE, OVAL }

    private CropImage() {
    }

    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data);
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final CropShape shape;
        private final Exception error;

        ActivityResult(Intent data) {
            uri = data == null ? null : data.getData();
            Object shapeExtra = data == null ? null : data.getSerializableExtra("CROP_IMAGE_SHAPE");
            shape = shapeExtra instanceof CropShape ? (CropShape) shapeExtra : CropShape.RECTANGLE;
            Object errorExtra = data == null ? null : data.getSerializableExtra("CROP_IMAGE_ERROR");
            error = errorExtra instanceof Exception ? (Exception) errorExtra : null;
        }

        public Uri getUri() {
            return uri;
        }

        public CropShape getCropImageShape() {
            return shape;
        }

        public Exception getError() {
            return error;
        }
    }
}
