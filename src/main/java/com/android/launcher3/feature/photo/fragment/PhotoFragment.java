/*
 * Photo grid of the picker. It shows the photos published by the activity-scoped
 * PhotoSelectViewModel and turns each tap into togglePhotoSelection for that URI. onCreateView
 * inflates the view binding, fetches the shared view model and builds a three-column vertical
 * grid. onViewCreated starts observing the photo list, and each emitted list goes to the adapter's
 * submitList. Content-width changes from the view model resize every cell.
 */
package com.android.launcher3.feature.photo.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import binding.PhotoBinding;

import com.android.launcher3.feature.photo.PhotoSelectViewModel;
import com.android.launcher3.feature.photo.adapters.PhotoAdapter;
import com.quaravex.eventlog.lib.common.EventScreen;

import java.util.List;

public class PhotoFragment extends Fragment implements EventScreen {
    private PhotoSelectViewModel mViewModel;

    private PhotoBinding mBinding;
    private PhotoAdapter mAdapter;

    private void setupGrid() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The view model's width is preferred; before it has a value, the display width is used,
        // so the first cells are sized from the full screen.
        int width = mViewModel.getContentWidth().getValue() != null
                ? mViewModel.getContentWidth().getValue()
                : windowWidth;

        mBinding.recyclerView.setLayoutManager(
                new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        mAdapter = new PhotoAdapter(getContext(), this::onImageClicked, width);
        mBinding.recyclerView.setAdapter(mAdapter);
        // With no item animator, diff updates appear instantly. A flipped selection counts as a
        // remove plus an insert, which would otherwise animate.
        mBinding.recyclerView.setItemAnimator(null);

        mViewModel.getContentWidth().observe(getViewLifecycleOwner(), this::updateContentWidth);
    }

    private void observeImages() {
        mViewModel.getPhotos().observe(getViewLifecycleOwner(), this::onImagesLoaded);
    }

    private void updateContentWidth(Integer width) {
        mAdapter.setContentWidth(width);
    }

    @Override
    public String getScreen() {
        return "photo_page";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewModelProvider factory = new ViewModelProvider(getActivity(), PhotoSelectViewModel.Companion.getFactory());
        mViewModel = factory.get(PhotoSelectViewModel.class);

        mBinding = PhotoBinding.inflate(inflater, container, false);
        setupGrid();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pushImpEvent();
        observeImages();
    }

    private void onImagesLoaded(List photos) {
        // Each emission is diffed against the list currently shown rather than reloading the whole
        // grid.
        mAdapter.setItems(photos);
    }

    private void onImageClicked(Uri uri) {
        // The tap changes no cell directly; the grid updates only when the view model publishes a
        // new photo list.
        mViewModel.togglePhotoSelection(uri);
    }
}
