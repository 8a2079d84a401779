package com.obvizo.v2.core.common.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.v2.core.common.navbar.utils.NavbarUtils;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;

/**
 * A section's screen: subclasses add its content under mNavbar, which lies over the content. The
 * section id comes from the arguments.
 */
public class SimpleNavbarFragment extends Fragment {
    public static final String ARG_SECTION_ID = "sectionId";

    public CommonNavbar mNavbar;
    protected String mSectionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mSectionId = getArguments().getString(ARG_SECTION_ID);
        FrameLayout root = new FrameLayout(getActivity());
        mNavbar = new CommonNavbar(getActivity(), mSectionId);
        root.addView(mNavbar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, NavbarUtils.getNavbarHeight(mSectionId)));
        return root;
    }
}
