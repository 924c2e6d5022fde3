package com.dalnora.pack.fragment.video.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One clip of /game/video (data.video_data[]). subject_name is the right answer, error_answer
 * holds the wrong ones (at least one). isSubmit is client state only: 0 not answered or wrong,
 * 1 answered right.
 */
public class VideoEntity implements Serializable {

    private String vid;
    private String play_url;
    private String cover_url;
    private String subject_name;
    private List<String> error_answer;
    private int isSubmit;

    public String getVid() {
        return vid;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public List<String> getError_answer() {
        return error_answer;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }
}
