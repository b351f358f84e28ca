/*
 * Mutable row of the voice list. Rows for files are filled with setters, the default row comes
 * from the two-argument constructor, and selected marks the row that is chosen.
 */
package net.renverix.didaclock.bean;

/**
 * One row of the voice list: a local audio file, or the system default sound.
 */
public class SongVo {
    private String id;
    private String name;
    private String singer;
    private String path;
    /**
     * 1 marks the system default entry, which has no path.
     */
    private int type;
    /**
     * The flag is held per row, so a caller choosing a new row must clear the old one to keep a
     * single choice.
     */
    private boolean selected;

    public SongVo() {
    }

    /**
     * Leaves id, singer and path null.
     */
    public SongVo(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
