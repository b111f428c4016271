/*
 * Wraps a Context so getAssets returns a new, empty AssetManager, making the first-start database
 * copies in the tests fail for want of the asset.
 */
package com.sysano.alkitabbible;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

/** The app's Context with no assets, so a first start's database copy fails as on a missing asset. */
public final class MissingAssets {
    public static Context of(Context base) {
        final AssetManager none = new AssetManager();
        return new ContextWrapper(base) {
            @Override
            public AssetManager getAssets() {
                return none;
            }
        };
    }
}
