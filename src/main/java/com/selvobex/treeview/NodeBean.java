/*
 * The TreeField annotations mark which field gives the id, the parent id and the label when the
 * tree is built; the fields are private and the class has no getters.
 */
package com.selvobex.treeview;

/** One entry of a book's table of contents: its id, the id of the entry it sits under (0 at the top) and its name. */
public class NodeBean {
    @TreeField(TreeField.ID)
    private int id;
    @TreeField(TreeField.PID)
    private int pid;
    @TreeField(TreeField.LABEL)
    private String name;

    public NodeBean(int id, int pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }
}
