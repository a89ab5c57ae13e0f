/*
 * Response wrapper for a list of Topic on top of StatusInfo; toString prints the list through its
 * own toString, or "null" when unset.
 */
package com.lantavo.smartlocker.android.entity.market;

import com.lantavo.network.bean.StatusInfo;

import java.util.List;

public class TopicListInfo extends StatusInfo {
    private List<Topic> topicArray;

    public List<Topic> getTopicArray() {
        return topicArray;
    }

    public void setTopicArray(List<Topic> topicArray) {
        this.topicArray = topicArray;
    }

    @Override
    public String toString() {
        return "TopicListInfo{" +
                "topicArray=" + topicArray +
                '}';
    }
}
