/*
 * Serializable holder of a story's id, title and content, filled by StoryParser from JSON and
 * listed by StoryAdapter.
 */
package ndt.story.dgcuoi.model;

import java.io.Serializable;

public class Story implements Serializable {
    private int id;
    private String title;
    private String content;

    /**
     * Leaves id at 0 and title and content null until the setters run.
     */
    public Story() {
    }

    public Story(int id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
