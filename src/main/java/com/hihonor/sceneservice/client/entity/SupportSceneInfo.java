/*
 * Parcelable description of what a scene service supports: four string lists (events, actions,
 * conditions and custom template scenes) and three boolean flags (synthesis, multi-sub-scene and
 * voice listening). Setters fill it in. writeToParcel writes the lists and then the flags, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same sequence.
 */
package com.hihonor.sceneservice.client.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SupportSceneInfo implements Parcelable {
    public static final Creator<SupportSceneInfo> CREATOR = new Creator<SupportSceneInfo>() {
        @Override
        public SupportSceneInfo createFromParcel(Parcel parcel) {
            return new SupportSceneInfo(parcel);
        }

        @Override
        public SupportSceneInfo[] newArray(int i) {
            return new SupportSceneInfo[i];
        }
    };
    private List<String> supportActions;
    private List<String> supportConditions;
    private List<String> supportCustomTemplateScene;
    private List<String> supportEvents;
    private boolean supportMultiSubScene;
    private boolean supportSynthesis;
    private boolean supportVoiceListening;

    public int describeContents() {
        return 0;
    }

    public SupportSceneInfo() {
    }

    /**
     * The read order must mirror writeToParcel exactly: four lists, then the synthesis,
     * multi-sub-scene and voice listening bytes. All four lists have the same type, so a
     * reordering would not fail but would silently swap their contents.
     */
    public SupportSceneInfo(Parcel parcel) {
        this.supportEvents = parcel.createStringArrayList();
        this.supportActions = parcel.createStringArrayList();
        this.supportConditions = parcel.createStringArrayList();
        this.supportCustomTemplateScene = parcel.createStringArrayList();
        // Each flag is one byte: 0 reads as false and any other value as true.
        this.supportSynthesis = parcel.readByte() != 0;
        this.supportMultiSubScene = parcel.readByte() != 0;
        this.supportVoiceListening = parcel.readByte() != 0;
    }

    public void setSupportEvents(List<String> list) {
        this.supportEvents = list;
    }

    public void setSupportSynthesis(boolean z) {
        this.supportSynthesis = z;
    }

    public void setSupportActions(List<String> list) {
        this.supportActions = list;
    }

    /**
     * Takes no argument and can only turn the flag on. A new instance starts with false, and no
     * setter here clears the flag again.
     */
    public void setSupportVoiceListening() {
        this.supportVoiceListening = true;
    }

    public void setSupportConditions(List<String> list) {
        this.supportConditions = list;
    }

    public void setSupportCustomTemplateScene(List<String> list) {
        this.supportCustomTemplateScene = list;
    }

    public void setSupportMultiSubScene() {
        this.supportMultiSubScene = true;
    }

    /**
     * Returns the stored list itself, not a copy, so any change the caller makes shows up in this
     * object and in the next parcel write.
     */
    public List<String> getSupportActions() {
        return this.supportActions;
    }

    public List<String> getSupportEvents() {
        return this.supportEvents;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.supportEvents);
        parcel.writeStringList(this.supportActions);
        parcel.writeStringList(this.supportConditions);
        parcel.writeStringList(this.supportCustomTemplateScene);
        // Booleans are written as the bytes 1 or 0, to match the readByte calls in the Parcel
        // constructor.
        parcel.writeByte(this.supportSynthesis ? (byte) 1 : 0);
        parcel.writeByte(this.supportMultiSubScene ? (byte) 1 : 0);
        parcel.writeByte(this.supportVoiceListening ? (byte) 1 : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SupportSceneInfo{supportEvents=");
        sb.append(this.supportEvents);
        sb.append(", supportActions=");
        sb.append(this.supportActions);
        sb.append(", supportConditions=");
        sb.append(this.supportConditions);
        sb.append(", supportCustomTemplateScene=");
        sb.append(this.supportCustomTemplateScene);
        sb.append(", supportSynthesis=");
        sb.append(this.supportSynthesis);
        sb.append(", supportMultiSubScene=");
        sb.append(this.supportMultiSubScene);
        sb.append(", supportVoiceListening=");
        sb.append(this.supportVoiceListening);
        sb.append('}');
        return sb.toString();
    }
}
