/*
 * Keeps player and track selection state in one shared singleton so that separate screens can pass
 * it along. This includes a static media source list, the track selector, the mapped track info, a
 * chosen track group, group indices for video, audio and text, a track model, the user agent and
 * the track type. Apart from getFromUrl nothing is computed; callers set values and later read
 * them back, so readers see whatever the last setter stored, or null or 0 if nothing was set.
 */
package com.obnetro.smyouth.etmexoplayer;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

public class ExoInfo {
    /**
     * Static, so every caller shares one list whether it goes through the instance or the class.
     */
    public static List<MediaSource> mediaList=new ArrayList<>();

    public List<MediaSource> getMediaList() {
        return mediaList;
    }

    /**
     * This swaps the static reference itself instead of copying into the list, so code still
     * holding the old list no longer sees the current one.
     */
    public void setMediaList(List<MediaSource> mediaList) {
        ExoInfo.mediaList = mediaList;
    }

    /**
     * Created eagerly at class load; with the private constructor, getInstance is the only way to
     * reach an instance.
     */
    private static ExoInfo instance = new ExoInfo();
    private ExoInfo (){}
    public static ExoInfo getInstance(){
        return instance;
    }
    TrackGroupArray trackGroups;
    private DefaultTrackSelector trackSelector;
    public TrackGroup tg;
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;

    public DefaultTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public void setTrackSelector(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public MappingTrackSelector.MappedTrackInfo getMappedTrackInfo() {
        return mappedTrackInfo;
    }

    public void setMappedTrackInfo(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        this.mappedTrackInfo = mappedTrackInfo;
    }

    public TrackGroup getTg() {
        return tg;
    }

    public void setTg(TrackGroup tg) {
        this.tg = tg;
    }

    public TrackGroupArray getTrackGroups() {
        return trackGroups;
    }

    public void setTrackGroups(TrackGroupArray trackGroups) {
        this.trackGroups = trackGroups;
    }

    public int getVgroupNum() {
        return vgroupNum;
    }

    public void setVgroupNum(int vgroupNum) {
        this.vgroupNum = vgroupNum;
    }

    public int getAudioGroup() {
        return audioGroup;
    }

    public void setAudioGroup(int audioGroup) {
        this.audioGroup = audioGroup;
    }

    public int getTextGroup() {
        return textGroup;
    }

    public void setTextGroup(int textGroup) {
        this.textGroup = textGroup;
    }

    /**
     * These start at 0, which is also a valid group index, so an index that was never set can't be
     * told apart from group 0.
     */
    public int vgroupNum;
    public int audioGroup;
    public int textGroup;

    public TrackModel getTrackModel() {
        return trackModel;
    }

    public void setTrackModel(TrackModel trackModel) {
        this.trackModel = trackModel;
    }

    private TrackModel trackModel;

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    private String userAgent;
    public String trackType;

    public String getTrackType() {
        return trackType;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    /**
     * Returns the text from the last slash, included, up to ".m3u8". For `x/clip.m3u8` the
     * result is `/clip`. If either marker is missing, or the slash comes after ".m3u8",
     * substring throws StringIndexOutOfBoundsException.
     */
    public String getFromUrl(String url){
            String str=null;
        str=url.substring(url.lastIndexOf("/"),url.indexOf(".m3u8"));
        return str;
    }

    public void callTrack(int rendererIndex){
    }
}
