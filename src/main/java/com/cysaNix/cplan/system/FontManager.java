/*
 * Holds one shared set of light, bold and regular typefaces read from the app's font assets. The
 * three public fields stay null until loadFonts runs, so it must be called before any of them is
 * used.
 */
package com.cysaNix.cplan.system;

import android.content.Context;
import android.graphics.Typeface;

public final class FontManager {

    private static FontManager instance;
    private Context appContext;

    public Typeface lightTypeface;
    public Typeface boldTypeface;
    public Typeface regularTypeface;

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }

        return instance;
    }

    public void loadFonts(Context appContext) {

        // The given context is kept for the asset reads below and stays held by the singleton
        // afterwards.
        this.appContext = appContext;

        lightTypeface = Typeface.createFromAsset(this.appContext.getAssets(), "fonts/RobotoCondensed-Light.ttf");
        boldTypeface = Typeface.createFromAsset(this.appContext.getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(this.appContext.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
    }

}
