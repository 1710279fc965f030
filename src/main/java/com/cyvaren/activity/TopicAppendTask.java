/*
 * Runnable that puts a loaded page of comments on the topic detail screen. Page 1 goes through
 * updateCommentList, later pages are appended to commentAdapter, and both paths then schedule
 * View.GONE.
 */
package com.cyvaren.activity;

import android.view.View;

import java.util.List;

class TopicAppendTask implements Runnable {

    final TopicDetailActivity topicDetailActivity;
    final List comments;

    TopicAppendTask(TopicDetailActivity activity, List list) {
        topicDetailActivity = activity;
        comments = list;
    }

    @Override
    public void run() {
        // currentPage is static, so every TopicDetailActivity instance shares it.
        if (TopicDetailActivity.currentPage == 1) {
        	topicDetailActivity.updateCommentList(comments);
        	topicDetailActivity.scheduleCommentVisibility(View.GONE);
        } else {
        	topicDetailActivity.commentAdapter.addItemAll(comments);
        	topicDetailActivity.commentAdapter.notifyDataSetChanged();
        	topicDetailActivity.scheduleCommentVisibility(View.GONE);
        }
    }
}
