/*
 * Exposes map screen views as getters: a bottom and a top container, a status text, an order list
 * and three floating action buttons, so callers reach them without depending on the layout that
 * supplies them.
 */
package com.melvarel.agentapp.v3.component.map;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public interface MapViewHolder {

    ViewGroup getBottomContainer();

    ViewGroup getTopContainer();

    TextView getStatusText();

    RecyclerView getOrderList();

    FloatingActionButton getRouteFab();

    FloatingActionButton getLocateFab();

    FloatingActionButton getTrackingFab();

}
