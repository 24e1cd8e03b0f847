package track;

import android.util.Pair;

import androidx.media3.common.e_2;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.h_2;

import java.util.Arrays;

import media.TrackGroup;
import media.TrackSelections;
import renderer.RendererConfiguration;
import source.MediaSource;
import source.TrackGroupArray;
import util.MediaUtil;

/**
 * A track selector that first maps every track group to a renderer and then lets the concrete
 * implementation select tracks from that mapping.
 */
public abstract class MappedTrackSelector extends BaseTrackSelector {

  private MappedTrackInfo mappedInfo;

  @Override
  public final void setInfo(Object info) {
    // Any info that is not a MappedTrackInfo fails here with a ClassCastException.
    mappedInfo = (MappedTrackInfo) info;
  }

  @Override
  public final TrackSelectorResult selectTracks(
      RendererCapabilities[] rendererCapabilities,
      TrackGroupArray trackGroups,
      MediaSource.MediaPeriodId periodId,
      e_2 timeline) throws h_2 {
    // Every array has one extra slot at index rendererCapabilities.length, which collects groups
    // that no renderer supports. maximumSupportedTracks counts the groups assigned to each slot so
    // far.
    int[] maximumSupportedTracks = new int[rendererCapabilities.length + 1];
    TrackGroup[][] rendererTrackGroups = new TrackGroup[rendererCapabilities.length + 1][];
    int[][][] allRendererSupports = new int[rendererCapabilities.length + 1][][];
    for (int i = 0; i < allRendererSupports.length; i++) {
      // Each row is sized for the worst case, where every group lands in the same slot. Rows are
      // trimmed to their real counts after mapping.
      rendererTrackGroups[i] = new TrackGroup[trackGroups.length];
      allRendererSupports[i] = new int[trackGroups.length][];
    }

    int[] mixedMimeTypeSupports =
        getMixedSupport(rendererCapabilities);
    // Groups are mapped in input order. Each assignment raises a renderer's count, and
    // findBestRenderer reads that count for later groups, so reordering groups can change the
    // mapping.
    for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
      TrackGroup group = trackGroups.get(groupIndex);
      // Associate the group to a preferred renderer.
      int rendererIndex =
          findBestRenderer(
              rendererCapabilities,
              group,
              maximumSupportedTracks,
              group.type == 5);
      // Determine the level of support that the renderer provides for each track in the group.
      int[] trackSupport =
          rendererIndex == rendererCapabilities.length
              ? new int[group.length]
              : getTrackSupport(rendererCapabilities[rendererIndex], group);
      // Stash the results.
      int trackRendererIndex = maximumSupportedTracks[rendererIndex];
      // The slot's current count is the next free index, so groups keep their input order within a
      // renderer. Unsupported groups get an all-zero support array.
      rendererTrackGroups[rendererIndex][trackRendererIndex] = group;
      allRendererSupports[rendererIndex][trackRendererIndex] = trackSupport;
      maximumSupportedTracks[rendererIndex]++;
    }

    TrackGroupArray[] rendererTrackGroupsArrays =
        new TrackGroupArray[rendererCapabilities.length];
    String[] rendererNames = new String[rendererCapabilities.length];
    int[] rendererTrackTypes = new int[rendererCapabilities.length];
    for (int i = 0; i < rendererCapabilities.length; i++) {
      int rendererTrackGroupCount = maximumSupportedTracks[i];
      // Trimming makes group index g in getTrackGroups(i) match row g of the support array for
      // renderer i.
      rendererTrackGroupsArrays[i] =
          new TrackGroupArray(
              (TrackGroup[]) MediaUtil.copyOf(rendererTrackGroups[i], rendererTrackGroupCount));
      // Only renderer rows are trimmed and replaced in place. The extra row stays at full length,
      // and the trimmed array is the one passed on.
      allRendererSupports[i] =
          (int[][]) MediaUtil.copyOf(allRendererSupports[i], rendererTrackGroupCount);
      rendererNames[i] = rendererCapabilities[i].getName();
      rendererTrackTypes[i] = rendererCapabilities[i].getTrackType();
    }

    // Groups left in the extra slot become the unmapped groups of MappedTrackInfo.
    int unassociatedTrackGroupCount = maximumSupportedTracks[rendererCapabilities.length];
    TrackGroupArray unassociatedTrackGroupArray =
        new TrackGroupArray((TrackGroup[]) MediaUtil.copyOf(rendererTrackGroups[rendererCapabilities.length],
            unassociatedTrackGroupCount));
    MappedTrackInfo mappedTrackInfo =
        new MappedTrackInfo(
            rendererNames,
            rendererTrackTypes,
            rendererTrackGroupsArrays,
            mixedMimeTypeSupports,
            allRendererSupports,
            unassociatedTrackGroupArray);
    // The subclass gets the same support arrays that mappedTrackInfo holds, not copies.
    Pair result =
        selectTracksInternal(
            mappedTrackInfo, allRendererSupports, mixedMimeTypeSupports, periodId, timeline);
    TrackSelections trackSelections =
        TrackSelectionUtil.createTrackSelections(mappedTrackInfo, (TrackSelection[]) result.second);
    // selectTracksInternal must return renderer configurations in first and ExoTrackSelection
    // entries in second, or these casts throw.
    return new TrackSelectorResult(
        (RendererConfiguration[]) result.first,
        (ExoTrackSelection[]) result.second,
        trackSelections,
        mappedTrackInfo);
  }

  /**
   * Called from {@link #selectTracks} to make a track selection for each renderer.
   *
   * @param mappedTrackInfo Mapped track information.
   * @param rendererFormatSupports The format support of every mapped track, indexed by renderer,
   *     group and track.
   * @param mixedMimeTypeAdaptationSupports The result of {@link
   *     RendererCapabilities#supportsMixedMimeTypeAdaptation()} for each renderer.
   * @param periodId The period for which tracks are selected.
   * @param timeline The timeline holding the period.
   * @return A pair of the selected renderer configurations and track selections.
   */
  protected abstract Pair selectTracksInternal(
      MappedTrackInfo mappedTrackInfo,
      int[][][] rendererFormatSupports,
      int[] mixedMimeTypeAdaptationSupports,
      MediaSource.MediaPeriodId periodId,
      e_2 timeline);

  // Track allocation.

  private static int[] getMixedSupport(RendererCapabilities[] rendererCapabilities) {
    int[] mixedMimeTypeSupports = new int[rendererCapabilities.length];
    for (int i = 0; i < mixedMimeTypeSupports.length; i++) {
      mixedMimeTypeSupports[i] = rendererCapabilities[i].supportsMixedMimeTypeAdaptation();
    }
    return mixedMimeTypeSupports;
  }

  /**
   * Finds the renderer to which a {@link TrackGroup} should be associated.
   *
   * @param rendererCapabilities The renderer capabilities.
   * @param group The track group to associate with a renderer.
   * @param rendererTrackGroupCounts The number of {@link TrackGroup TrackGroups} already associated
   *     with each renderer.
   * @param preferUnassociatedRenderer Whether to give preference to a renderer that does not have
   *     a track group associated with it.
   * @return The index of the renderer to which the group was mapped, or {@code
   *     rendererCapabilities.length} if no renderer could be associated with the group.
   */
  private static int findBestRenderer(
      RendererCapabilities[] rendererCapabilities,
      TrackGroup group,
      int[] rendererTrackGroupCounts,
      boolean preferUnassociatedRenderer) throws h_2 {
    // rendererCapabilities.length means no renderer. It is returned unless some renderer reports a
    // level above 0 for at least one track.
    int bestRendererIndex = rendererCapabilities.length;
    int bestFormatSupportLevel = 0;
    boolean bestRendererIsUnassociated = true;
    for (int i = 0; i < rendererCapabilities.length; i++) {
      RendererCapabilities rendererCapability = rendererCapabilities[i];
      int formatSupportLevel = 0;
      for (int j = 0; j < group.length; j++) {
        // A renderer's level for a group is the best level over all of the group's tracks, so one
        // supported track is enough.
        formatSupportLevel =
            Math.max(
                formatSupportLevel, RendererCapabilities.A(rendererCapability.a(group.getFormat(j))));
      }
      boolean rendererIsUnassociated = rendererTrackGroupCounts[i] == 0;
      // A higher level always wins, and on a tie the earlier renderer is kept. With
      // preferUnassociatedRenderer, a tie moves to a renderer with no groups if the current best
      // already has some. Example: levels [4, 4] and counts [1, 0] give index 1 with the
      // preference and index 0 without it.
      if (formatSupportLevel > bestFormatSupportLevel
          || (formatSupportLevel == bestFormatSupportLevel
              && preferUnassociatedRenderer
              && !bestRendererIsUnassociated
              && rendererIsUnassociated)) {
        bestRendererIndex = i;
        bestFormatSupportLevel = formatSupportLevel;
        bestRendererIsUnassociated = rendererIsUnassociated;
      }
    }
    return bestRendererIndex;
  }

  /**
   * Queries the renderer's support for each format in a {@link TrackGroup}.
   *
   * @param renderer The renderer.
   * @param group The {@link TrackGroup}.
   * @return The renderer's support for each format in the group.
   */
  private static int[] getTrackSupport(RendererCapabilities renderer, TrackGroup group) throws h_2 {
    int[] support = new int[group.length];
    for (int i = 0; i < group.length; i++) {
      // The raw value is stored, not the level from RendererCapabilities.A; getFormatSupportLevel
      // applies A when reading.
      support[i] = renderer.a(group.getFormat(i));
    }
    return support;
  }

  // Utility classes.

  /**
   * The result of mapping track groups to renderers.
   */
  public static final class MappedTrackInfo {

    /** The number of renderers to which tracks are mapped. */
    private final int rendererCount;
    /** The name of each renderer. */
    private final String[] trackNames;
    /** The track type handled by each renderer. */
    private final int[] trackTypes;
    /** The mixed mime type adaptation support of each renderer. */
    private final int[] mixedSupport;
    /**
     * The {@link TrackGroup}s mapped to each renderer.
     */
    private final TrackGroupArray[] trackGroupArrays;
    /**
     * The level of support for every mapped track, indexed by
     * {@code [rendererIndex][groupIndex][trackIndex]}.
     */
    private final int[][][] support;
    /** The {@link TrackGroup}s not mapped to any renderer. */
    private final TrackGroupArray unmappedGroups;

    /* package */ MappedTrackInfo(
        String[] rendererNames,
        int[] rendererTrackTypes,
        TrackGroupArray[] rendererTrackGroups,
        int[] mixedSupport,
        int[][][] rendererFormatSupports,
        TrackGroupArray unassociatedTrackGroups) {
      // The arrays are kept by reference, so later changes to the caller's arrays show through
      // here.
      this.trackNames = rendererNames;
      this.trackTypes = rendererTrackTypes;
      this.trackGroupArrays = rendererTrackGroups;
      this.support = rendererFormatSupports;
      this.mixedSupport = mixedSupport;
      this.unmappedGroups = unassociatedTrackGroups;
      // rendererCount comes from the track type array, so all per-renderer arrays are expected to
      // have that same length.
      this.rendererCount = rendererTrackTypes.length;
    }

    /**
     * Returns the number of renderers.
     */
    public int getRendererCount() {
      return rendererCount;
    }

    /**
     * Returns the track type that the renderer at a specified index handles.
     */
    public int getRendererType(int rendererIndex) {
      return trackTypes[rendererIndex];
    }

    /**
     * Returns the {@link TrackGroup}s mapped to the renderer at the specified index.
     */
    public TrackGroupArray getTrackGroups(int rendererIndex) {
      return trackGroupArrays[rendererIndex];
    }

    /**
     * Returns the format support level of a single track, derived from
     * {@link #getFormatSupport(int, int, int)}.
     *
     * @param rendererIndex The renderer index.
     * @param groupIndex The index of the group within the renderer.
     * @param formatIndex The index of the format within the group.
     * @return The format support level.
     */
    public int getFormatSupportLevel(int rendererIndex, int groupIndex, int formatIndex) {
      // getFormatSupport gives the stored raw value; this applies RendererCapabilities.A to it.
      return RendererCapabilities.A(getFormatSupport(rendererIndex, groupIndex, formatIndex));
    }

    /**
     * Returns the level of support for a format in a track group mapped to a renderer.
     *
     * @param rendererIndex The renderer index.
     * @param groupIndex The index of the group within the renderer.
     * @param trackIndex The index of the track within the group.
     * @return The support value recorded for the track.
     */
    public int getFormatSupport(int rendererIndex, int groupIndex, int trackIndex) {
      return support[rendererIndex][groupIndex][trackIndex];
    }

    /**
     * Returns the combined adaptive support for a subset of the tracks in a group.
     *
     * @param rendererIndex The renderer index.
     * @param groupIndex The index of the group within the renderer.
     * @param trackIndices The track indices within the group to consider.
     * @return The combined adaptive support for the given track indices.
     */
    public int getAdaptiveSupport(int rendererIndex, int groupIndex, int[] trackIndices) {
      // 16 is the starting upper bound for the minimum. With an empty trackIndices, 16 is returned
      // unchanged.
      int trackFormatSupport = 16;
      String firstSampleMimeType = null;
      boolean multipleMimeTypes = false;
      for (int index = 0; index < trackIndices.length; index++) {
        int trackIndex = trackIndices[index];
        String sampleMimeType =
            trackGroupArrays[rendererIndex].get(groupIndex).getFormat(trackIndex).sampleMimeType;
        // The first track's MIME type is the reference. A single difference sets
        // multipleMimeTypes, which then stays true; null types are compared through
        // MediaUtil.areEqual.
        if (index == 0) {
          firstSampleMimeType = sampleMimeType;
        } else {
          multipleMimeTypes |= !MediaUtil.areEqual(firstSampleMimeType, sampleMimeType);
        }
        int trackFormatSupportLevel = support[rendererIndex][groupIndex][trackIndex];
        trackFormatSupport =
            Math.min(trackFormatSupport, RendererCapabilities.l(trackFormatSupportLevel));
      }
      // When MIME types differ, the result is additionally capped by the renderer's mixed MIME
      // type support.
      return multipleMimeTypes
          ? Math.min(trackFormatSupport, mixedSupport[rendererIndex])
          : trackFormatSupport;
    }

    /**
     * Returns the adaptive support of all tracks in a group whose support level is 4, or also 3
     * when {@code includeCapabilitiesExceededTracks} is set.
     *
     * @param rendererIndex The renderer index.
     * @param groupIndex The index of the group within the renderer.
     * @param includeCapabilitiesExceededTracks Whether to also consider tracks with support level 3.
     * @return The adaptive support for the given {@link TrackGroup}.
     */
    public int getAdaptiveSupport(
        int rendererIndex, int groupIndex, boolean includeCapabilitiesExceededTracks) {
      // Only tracks whose level is 4, or 3 when includeCapabilitiesExceededTracks is set, are
      // passed on. If none qualify, the empty selection yields 16.
      int trackCount = trackGroupArrays[rendererIndex].get(groupIndex).length;
      // Iterate over the tracks in the group, recording the indices of those with adaptive support.
      int[] adaptiveTracks = new int[trackCount];
      int adaptiveTracksCount = 0;
      for (int i = 0; i < trackCount; i++) {
        int trackFormatSupportLevel =
            getFormatSupportLevel(rendererIndex, groupIndex, i);
        if (trackFormatSupportLevel == 4
            || (includeCapabilitiesExceededTracks
                && trackFormatSupportLevel == 3)) {
          adaptiveTracks[adaptiveTracksCount++] = i;
        }
      }
      // The index buffer is trimmed to the tracks actually collected before being passed on.
      return getAdaptiveSupport(
          rendererIndex, groupIndex, Arrays.copyOf(adaptiveTracks, adaptiveTracksCount));
    }

    /**
     * Returns the {@link TrackGroup}s not mapped to any renderer.
     */
    public TrackGroupArray getUnmappedTrackGroups() {
      return unmappedGroups;
    }

  }

}
