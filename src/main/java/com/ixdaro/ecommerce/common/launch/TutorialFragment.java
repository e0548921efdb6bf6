/*
 * Runs a tutorial screen made of a ViewPager filled from createFragments, a circle page indicator,
 * and a continue button. The host context must implement OnFragmentInteractionListener, which
 * onAttach checks and stores. onCreate injects the preferences manager, which onCreateView then
 * reads for the button label. A continue click saves the tutorial-seen flag and hands control back
 * to the host through onContinue, and onDetach drops the host reference.
 */
package com.ixdaro.ecommerce.common.launch;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixdaro.ecommerce.R;
import com.ixdaro.ecommerce.common.app.App;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.utility.SectionsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

public class TutorialFragment extends Fragment implements View.OnClickListener {

    private CircleIndicator pageIndicator;
    private OnFragmentInteractionListener listener;
    private Button continueButton;
    private ViewPager viewPager;
    private SectionsPagerAdapter pagerAdapter;
    private FragmentManager childFragmentManager;

    /**
     * Set by injection in onCreate and null before it, so onCreateView and onClick rely on
     * onCreate having run first.
     */
    @Inject SharedPreferencesManager sharedPreferencesManager;

    /**
     * @return Fragments to be shown
     */
    private List<Fragment> createFragments() {
        // Builds a new empty list on each call, so the loop in onCreateView adds no pages to the
        // adapter.
        return new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here at attach time, before any click
        // could need it.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement GetMobileNumberListener");
        }
    }

    /**
     * Handle on click events
     * @param v The {@link Button} which was clicked
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continueButton:
                if (listener != null) {
                    // The flag is stored before onContinue so it is already saved when the host
                    // moves on.
                    sharedPreferencesManager.setTutorialSeen(true);
                    listener.onContinue();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.appComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        pageIndicator = view.findViewById(R.id.pageIndicator);
        childFragmentManager = getChildFragmentManager();
        pagerAdapter = new SectionsPagerAdapter(childFragmentManager);
        for (Fragment fragment:createFragments()) {
            pagerAdapter.addFragment(fragment, "Tutorial");
        }
        continueButton = view.findViewById(R.id.continueButton);
        // Reads the stored "continue" string, passing the continue_button resource as the default.
        continueButton.setText(sharedPreferencesManager.getStringOrDefault("continue", getString(R.string.continue_button)));
        viewPager.setAdapter(pagerAdapter);
        // The indicator is bound to the pager only on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pageIndicator.setViewPager(viewPager);
        }
        continueButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so dragging from index 3
                // toward 4 keeps the button shown, while dragging from 2 toward 3 hides it until
                // the pager settles at 3.
                if (position == 3) {
                    continueButton.setVisibility(View.VISIBLE);
                } else {
                    continueButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the host here makes onClick do nothing once detached.
        listener = null;
    }

    public interface OnFragmentInteractionListener {
        void onContinue();
    }
}
