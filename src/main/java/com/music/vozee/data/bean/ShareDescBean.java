package com.music.vozee.data.bean;

/**
 * Share texts and links from the server. Unlike most replies, status here is text ("200" on
 * success).
 */
public class ShareDescBean {

    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * link/text are used for songs and the app; ttlink/tttext for TV series and mlink/mtext for
     * movies, where "xxx" in the text stands for the title and the link is followed by the id.
     * invite_* and client_ip serve the invite-friend page.
     */
    public static class DataBean {

        public String link;
        public String text;
        public String ttlink;
        public String tttext;
        public String mlink;
        public String mtext;
        public String invite_link;
        public String invite_text;
        public String client_ip;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTtlink() {
            return ttlink;
        }

        public void setTtlink(String ttlink) {
            this.ttlink = ttlink;
        }

        public String getTttext() {
            return tttext;
        }

        public void setTttext(String tttext) {
            this.tttext = tttext;
        }

        public String getMlink() {
            return mlink;
        }

        public void setMlink(String mlink) {
            this.mlink = mlink;
        }

        public String getMtext() {
            return mtext;
        }

        public void setMtext(String mtext) {
            this.mtext = mtext;
        }

        public String getInvite_link() {
            return invite_link;
        }

        public void setInvite_link(String invite_link) {
            this.invite_link = invite_link;
        }

        public String getInvite_text() {
            return invite_text;
        }

        public void setInvite_text(String invite_text) {
            this.invite_text = invite_text;
        }

        public String getClient_ip() {
            return client_ip;
        }

        public void setClient_ip(String client_ip) {
            this.client_ip = client_ip;
        }
    }
}
