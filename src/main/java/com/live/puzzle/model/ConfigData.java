/*
 * Holds the decoded fields of a config response: lists of API hosts, message and barrage socket
 * URLs and answer hosts, two page URLs and a delay, each read through a getter with no setters.
 */
package com.live.puzzle.model;

import java.util.List;

/** Answer of /android/config/app. */
public class ConfigData {
    /**
     * None of these fields has an initializer, so a field stays null, or zero for liveDelay,
     * unless decoding fills it.
     */
    private List<String> apiHosts;
    private List<String> messageSocketUrls;
    private List<String> barrageSocketUrls;
    private List<String> answerHosts;
    private String qrcodeUrl;
    private String helpUrl;
    private long liveDelay;

    public List<String> getApiHosts() {
        return apiHosts;
    }

    public List<String> getMessageSocketUrls() {
        return messageSocketUrls;
    }

    public List<String> getBarrageSocketUrls() {
        return barrageSocketUrls;
    }

    public List<String> getAnswerHosts() {
        return answerHosts;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public long getLiveDelay() {
        return liveDelay;
    }
}
