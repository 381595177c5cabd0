/*
 * Holds the privacy reminder reply: an agreement flag, the reminder text and the linked pieces
 * within it. It has only the default constructor, so fastjson creates it empty and fills each
 * field through the setters, whose names must keep matching the reply keys.
 */
package com.galvovex.typefacescan.Net.JSONCenter.entiy;

import java.util.List;

/**
 * 隐私政策提示（fastjson 按 setter 读取）：是否已同意、提示文字，以及提示文字中各链接的文字与地址。
 */
public class PrivacyPolicyBean extends FontContactBase {
    private int is_agree;
    private String reminder;
    private List<ReminderUrlBean> reminder_url;

    public int getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(int is_agree) {
        this.is_agree = is_agree;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public List<ReminderUrlBean> getReminder_url() {
        return reminder_url;
    }

    public void setReminder_url(List<ReminderUrlBean> reminder_url) {
        this.reminder_url = reminder_url;
    }

    /**
     * One link: content is the linked part of the reminder text, url the page it opens.
     */
    public static class ReminderUrlBean {
        /**
         * The enclosing class is static, so fastjson can build each list element without a
         * PrivacyPolicyBean instance.
         */
        private String url;
        private String content;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
