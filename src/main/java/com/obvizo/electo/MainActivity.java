/*
 * Starts the app: loads the settings and the asset loader, which later screens read, then shows
 * the home section's grid as the whole content.
 */
package com.obvizo.electo;

import android.app.Activity;
import android.os.Bundle;

import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.nodes.fragments.NodeListUneGridFragment;
import com.obvizo.v2.data.Settings;

/**
 * Loads the settings and the data manager, then shows the home section.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Settings.init(this);
        DataManager.init(this);
        // On recreation the fragment manager restores the shown fragment itself, so adding it
        // again here would duplicate it.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, NodeListUneGridFragment.newInstance(Settings.getGbsettingsHome())).commit();
        }
    }
}
