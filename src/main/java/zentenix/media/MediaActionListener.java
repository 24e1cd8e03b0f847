package zentenix.media;

/** The island's media buttons: "data_play", "data_pre", "data_nex", and seeking (ms). */
public interface MediaActionListener {
    void onSeekTo(long position);

    void onAction(String name);
}
