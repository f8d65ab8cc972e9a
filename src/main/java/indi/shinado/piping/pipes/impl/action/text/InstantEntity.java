/*
 * Stores one instant-run shortcut as a row of the InstantRuns table through ActiveAndroid. The
 * no-argument constructor is for the library's row loading, and the three-argument one builds a
 * new entry. setIndex sets the position that rows are sorted by when they are read back.
 */
package indi.shinado.piping.pipes.impl.action.text;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/** One saved instant-run shortcut, e.g. a website search "pipe://id=4/exe=<encoded URL>"; rows are shown by index. */
@Table(name = "InstantRuns")
public class InstantEntity extends Model implements Serializable {
    @Column(name = "executable")
    private String executable;
    @Column(name = "name")
    private String name;
    @Column(name = "type")
    private String type;
    /**
     * Stays 0 until setIndex is called, so entries saved without an index tie at 0.
     */
    @Column(name = "idx")
    private int index;

    public InstantEntity() {
    }

    public InstantEntity(String executable, String name, String type) {
        this.executable = executable;
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** The same shortcut: same executable and name. */
    @Override
    public boolean equals(Object o) {
        // Equality ignores type and index, so two rows with the same executable and name count as
        // one shortcut even at different positions.
        if (this == o) return true;
        if (!(o instanceof InstantEntity)) return false;
        InstantEntity other = (InstantEntity) o;
        return java.util.Objects.equals(executable, other.executable) && java.util.Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(executable, name);
    }
}
