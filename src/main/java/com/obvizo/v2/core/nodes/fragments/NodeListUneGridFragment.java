package com.obvizo.v2.core.nodes.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.nodes.adapters.NodeListUneGridAdapter;
import com.obvizo.v2.data.Settings;

/**
 * A section shown as a grid list, in image or color mode as its template says. A tapped target
 * opens in its place, on the back stack.
 */
public class NodeListUneGridFragment extends SimpleNavbarFragment implements NodeListUneGridAdapter.NodeGridUneListener {

    public static NodeListUneGridFragment newInstance(String sectionId) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_SECTION_ID, sectionId);
        NodeListUneGridFragment fragment = new NodeListUneGridFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        boolean isColorMode = Settings.getGbsettingsSectionsTemplatetokenIscolormode(mSectionId, Settings.getGbsettingsSectionsTemplateString(mSectionId));
        ListView list = new ListView(getActivity());
        // The cells draw their own borders.
        list.setDivider(null);
        list.setAdapter(new NodeListUneGridAdapter(this, mSectionId, this, isColorMode));
        root.addView(list, 0);
        return root;
    }

    @Override
    public void onClickItem(String newTarget) {
        getFragmentManager().beginTransaction().replace(getId(), newInstance(newTarget)).addToBackStack(null).commit();
    }
}
