/*
 * Connects the city name, search and home views of a WeatherFragment layout to the fragment's
 * single onClick handler, and removes those links on unbind. The constructor looks up each
 * required view, keeps a reference to it and installs a debouncing listener that forwards the
 * click to target.onClick. unbind first clears the target, then detaches each listener, drops the
 * view references and lets the base binding release its own bindings. A binding can be unbound
 * only once.
 */
package com.tx.txalmanac.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tx.txalmanac.R;

public class WeatherFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null while the bindings are live; null marks them as already cleared.
     */
    private WeatherFragment target;

    private View viewCityName;
    private View viewSearch;
    private View viewHome;

    public WeatherFragment_ViewBinding(final WeatherFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.city_name, "method 'onClick'");
        viewCityName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.home, "method 'onClick'");
        viewHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the target before anything else makes any second unbind call hit the
            // exception above.
            this.target = null;
            View view;
            view = viewCityName;
            view.setOnClickListener(null);
            viewCityName = null;
            view = viewSearch;
            view.setOnClickListener(null);
            viewSearch = null;
            view = viewHome;
            view.setOnClickListener(null);
            viewHome = null;
            super.unbind();
        }
    }
}
