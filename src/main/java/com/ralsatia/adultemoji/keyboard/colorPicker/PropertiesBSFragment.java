/*
 * Shows a bottom sheet with a horizontal row of color swatches and two seek bars, for opacity and
 * brush size, and reports each change through the Properties callback. The layout is inflated in
 * onCreateView and wired in onViewCreated. The fragment itself is the listener for both seek bars
 * and tells them apart by view id. The callback can be set at any time. Every report checks it for
 * null first, so changes made before it is set are dropped.
 */
package com.ralsatia.adultemoji.keyboard.colorPicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatia.adultemoji.keyboard.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PropertiesBSFragment extends BottomSheetDialogFragment implements SeekBar.OnSeekBarChangeListener {

    public interface Properties {
        void onColorChanged(int color);

        void onOpacityChanged(int opacity);

        void onBrushSizeChanged(int brushSize);
    }

    /**
     * Optional receiver for all three kinds of change. It stays null until
     * setPropertiesChangeListener is called.
     */
    private Properties mProperties;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_properties_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvColor = view.findViewById(R.id.rvColors);
        SeekBar sbOpacity = view.findViewById(R.id.sbOpacity);
        SeekBar sbBrushSize = view.findViewById(R.id.sbSize);
        sbOpacity.setOnSeekBarChangeListener(this);
        sbBrushSize.setOnSeekBarChangeListener(this);
        // A horizontal LinearLayoutManager makes the swatches scroll sideways in a single row.
        rvColor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvColor.setHasFixedSize(true);
        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(getActivity());
        colorPickerAdapter.setOnColorPickerClickListener(new ColorPickerAdapter.OnColorPickerClickListener() {
            @Override
            public void onColorPickerClickListener(int colorCode) {
                // If no listener is set, a tap on a swatch does nothing and the sheet stays open.
                // Otherwise the sheet closes first and then reports the color.
                if(mProperties != null) {
                    dismiss();
                    mProperties.onColorChanged(colorCode);
                }
            }
        });
        rvColor.setAdapter(colorPickerAdapter);

    }

    /**
     * Replaces any earlier listener. Passing null stops all further reports.
     */
    public void setPropertiesChangeListener(Properties properties) {
        mProperties = properties;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Bars with any other id are ignored.
        switch (seekBar.getId()) {
            case R.id.sbOpacity:
                if(mProperties != null) {
                    mProperties.onOpacityChanged(progress);
                }
                break;
            case R.id.sbSize:
                if(mProperties != null) {
                    mProperties.onBrushSizeChanged(progress);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
