/*
 * Pairs each bottom bar label with its icon, both found by id inside a given view group.
 * listOfBottomBarItem returns the pairs in home, watchlist, account, setting order, so callers can
 * address tabs by index.
 */
package com.example.item;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dreamfilmseu.R;

import java.util.ArrayList;

public class ItemBottomBar {

    TextView textView;
    ImageView imageView;

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ItemBottomBar(TextView textView, ImageView imageView) {
        this.textView = textView;
        this.imageView = imageView;
    }

    /**
     * findViewById returns null for ids absent from viewGroup, so a pair can hold null views if
     * the group lacks those tabs.
     */
    public static ArrayList<ItemBottomBar> listOfBottomBarItem(ViewGroup viewGroup) {
        ArrayList<ItemBottomBar> list = new ArrayList<>();

        list.add(new ItemBottomBar(viewGroup.findViewById(R.id.tvHome), viewGroup.findViewById(R.id.ivHome)));
        list.add(new ItemBottomBar(viewGroup.findViewById(R.id.tvWatchlist), viewGroup.findViewById(R.id.ivWatchlist)));
        list.add(new ItemBottomBar(viewGroup.findViewById(R.id.tvAccount), viewGroup.findViewById(R.id.ivAccount)));
        list.add(new ItemBottomBar(viewGroup.findViewById(R.id.tvSetting), viewGroup.findViewById(R.id.ivSetting)));

        return list;
    }
}
