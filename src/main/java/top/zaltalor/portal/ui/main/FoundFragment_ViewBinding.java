/*
 * Connects the five game entries in the fragment's view to FoundFragment.onClick and keeps each
 * view in a field so unbind can detach it later. The constructor runs when ButterKnife binds the
 * fragment. unbind clears the target, then each listener and view reference, and a second call
 * throws IllegalStateException.
 */
package top.zaltalor.portal.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import top.zaltalor.makedecision.R;

/**
 * Binds the five game entries of FoundFragment to its onClick.
 */
public class FoundFragment_ViewBinding implements Unbinder {
    private FoundFragment target;

    private View guessLikeView;
    private View randomNumView;
    private View throwCoinView;
    private View wheelGameView;
    private View jokeView;

    public FoundFragment_ViewBinding(final FoundFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, naming the bound method in the
        // message.
        view = Utils.findRequiredView(source, R.id.guess_like, "method 'onClick'");
        guessLikeView = view;
        // A debouncing listener ignores further clicks until its reset runs on the main thread, so
        // a quick double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view itself is passed on, so onClick can tell the entries apart by
                // id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.random_num, "method 'onClick'");
        randomNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.throw_coin, "method 'onClick'");
        throwCoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wheel_game, "method 'onClick'");
        wheelGameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.joke, "method 'onClick'");
        jokeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied locally and the field cleared at once, which makes this check
        // reject any later call.
        FoundFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Listeners are removed before the references are dropped, so views that outlive the
        // binding no longer call into the fragment.
        guessLikeView.setOnClickListener(null);
        guessLikeView = null;
        randomNumView.setOnClickListener(null);
        randomNumView = null;
        throwCoinView.setOnClickListener(null);
        throwCoinView = null;
        wheelGameView.setOnClickListener(null);
        wheelGameView = null;
        jokeView.setOnClickListener(null);
        jokeView = null;
    }
}
