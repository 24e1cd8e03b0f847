/*
 * Plays a video preview whose position is saved on pause and restored on resume; tapping either
 * the video or the button opens the wallpaper activity.
 */
package com.alretra.applockfingerprint.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alretra.applockfingerprint.WallpaperActivity;
import com.alretra.dortanix.R;

public class WallpaperFragment extends Fragment implements View.OnClickListener{
    private VideoView videoView;

    /**
     * Playback position in milliseconds; it starts at 0, so the first resume plays from the
     * beginning.
     */
    private int savedPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_style, container,  false);

        videoView = parent.findViewById(R.id.video_view);
        videoView.setOnClickListener(this);
        parent.findViewById(R.id.wallpaperButton).setOnClickListener(this);

        return parent;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lưu trạng thái vị trí hiện tại của video
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Khôi phục trạng thái vị trí của video
        videoView.seekTo(savedPosition);
        videoView.start();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Both views share this listener, so either one starts the same activity.
        if (id == R.id.video_view || id == R.id.wallpaperButton) {
            // launch new activity wallpaper
            Intent intent = new Intent(getContext(), WallpaperActivity.class);
            getContext().startActivity(intent);
        }
    }
}
