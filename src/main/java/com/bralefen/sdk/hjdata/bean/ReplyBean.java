package com.bralefen.sdk.hjdata.bean;

/**
 * A reply to a feed: who wrote it, its text, when (seconds since 1970), and the reply it answers
 * (qid, with that reply's author and text). The detail screen keeps the reply being typed in one
 * too, cleared once it is sent.
 */
public class ReplyBean {
    public String rid;
    public String content;
    public long publishtime;
    public AuthorBean user;
    public String qid;
    public String quoteName;
    public String quoteContent;

    /** Forgets the text and the quoted reply. */
    public void clear() {
        content = null;
        qid = null;
        quoteName = null;
        quoteContent = null;
    }
}
