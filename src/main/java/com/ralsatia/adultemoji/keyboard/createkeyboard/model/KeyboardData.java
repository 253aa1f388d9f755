/*
 * Holds every setting of one keyboard theme in mutable fields with plain getters and setters and
 * no logic of its own. GlobalClass turns lists of these into JSON with Gson and back, and Gson
 * matches fields by name. Renaming or retyping a field therefore changes the stored form: a value
 * stored under the old name is not read into the new field, which keeps its default of null, 0 or
 * false.
 */
package com.ralsatia.adultemoji.keyboard.createkeyboard.model;

/**
 * One keyboard theme: background (a colour resource when isColor is "yes", else a drawable
 * resource or the Base64 picture bitmapback), key colour, radius, stroke and opacity, font colour
 * and font file, key sound, the editor's selections, and whether it is the applied one.
 */
public class KeyboardData {
    /**
     * A String rather than a boolean, so a theme whose JSON lacks this key comes back with null
     * here, not false.
     */
    private String isColor;
    private int keyboardColorCode;
    private int keyboardBgImage;
    private int keyBgColor;
    /**
     * Radius, stroke and opacity are kept as text; nothing in this class parses or bounds them.
     */
    private String keyRadius;
    private String keyStroke;
    private String keyOpacity;
    private String fontColor;
    private String fontName;
    private String soundStatus;
    /**
     * The default 0 is the same value NewSoundData uses for no sound.
     */
    private int soundName;
    /**
     * These four share their names with static fields of GlobalClass, which hold the editor's
     * working choices while a theme is edited.
     */
    private int selectwallpaper;
    private int selecttextwallpaper;
    private int selectcolor;
    private int selview;
    /**
     * A Base64 picture can be large, and it is stored inline in the same single JSON preference
     * string as the whole theme list.
     */
    private String bitmapback;
    /**
     * Each theme has its own flag; setting it on one theme does not change the others here.
     */
    private boolean selected;

    /**
     * Gson reads and fills the fields directly by reflection, so these accessors are not called
     * while the list is stored or loaded.
     */
    public String getIsColor() { return isColor; }
    public void setIsColor(String isColor) { this.isColor = isColor; }
    public int getKeyboardColorCode() { return keyboardColorCode; }
    public void setKeyboardColorCode(int keyboardColorCode) { this.keyboardColorCode = keyboardColorCode; }
    public int getKeyboardBgImage() { return keyboardBgImage; }
    public void setKeyboardBgImage(int keyboardBgImage) { this.keyboardBgImage = keyboardBgImage; }
    public int getKeyBgColor() { return keyBgColor; }
    public void setKeyBgColor(int keyBgColor) { this.keyBgColor = keyBgColor; }
    public String getKeyRadius() { return keyRadius; }
    public void setKeyRadius(String keyRadius) { this.keyRadius = keyRadius; }
    public String getKeyStroke() { return keyStroke; }
    public void setKeyStroke(String keyStroke) { this.keyStroke = keyStroke; }
    public String getKeyOpacity() { return keyOpacity; }
    public void setKeyOpacity(String keyOpacity) { this.keyOpacity = keyOpacity; }
    public String getFontColor() { return fontColor; }
    public void setFontColor(String fontColor) { this.fontColor = fontColor; }
    public String getFontName() { return fontName; }
    public void setFontName(String fontName) { this.fontName = fontName; }
    public String getSoundStatus() { return soundStatus; }
    public void setSoundStatus(String soundStatus) { this.soundStatus = soundStatus; }
    public int getSoundName() { return soundName; }
    public void setSoundName(int soundName) { this.soundName = soundName; }
    public int getSelectwallpaper() { return selectwallpaper; }
    public void setSelectwallpaper(int selectwallpaper) { this.selectwallpaper = selectwallpaper; }
    public int getSelecttextwallpaper() { return selecttextwallpaper; }
    public void setSelecttextwallpaper(int selecttextwallpaper) { this.selecttextwallpaper = selecttextwallpaper; }
    public int getSelectcolor() { return selectcolor; }
    public void setSelectcolor(int selectcolor) { this.selectcolor = selectcolor; }
    public int getSelview() { return selview; }
    public void setSelview(int selview) { this.selview = selview; }
    public String getBitmapback() { return bitmapback; }
    public void setBitmapback(String bitmapback) { this.bitmapback = bitmapback; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
