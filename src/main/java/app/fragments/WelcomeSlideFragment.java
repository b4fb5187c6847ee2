/*
 * Builds one welcome slide: it inflates welcome3 and slides the phone image in from the top when
 * the page's view is created. Both animations use an accelerate-decelerate curve and keep their
 * end state; only the slide-in one is started here.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.supermulti.R;

import app.utils.FontUtils;

public class WelcomeSlideFragment extends Fragment {

    View rootView;

    ImageView cellphoneImage;
    Animation cloudAnimation, slideInAnimation;

    public WelcomeSlideFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.welcome3, container, false);
        cellphoneImage = rootView.findViewById(R.id.imageCellphone);

        cloudAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slidecloud);
        cloudAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // setFillAfter keeps the view at the animation's final position instead of snapping back
        // when the animation ends.
        cloudAnimation.setFillAfter(true);
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_slide_in_top);
        slideInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        slideInAnimation.setFillAfter(true);


        // Started in onCreateView, so the slide-in replays every time the view is created again.
        cellphoneImage.startAnimation(slideInAnimation);


        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {

        super.onActivityCreated(savedInstanceState);
        // Applies the app font to the inflated tree, which getView() can return only once
        // onCreateView has finished.
        FontUtils.applyFont((ViewGroup) getView());
    }
}
