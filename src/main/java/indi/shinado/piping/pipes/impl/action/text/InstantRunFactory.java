package indi.shinado.piping.pipes.impl.action.text;

import com.activeandroid.query.Select;

import java.util.List;

/** Reads the saved instant-run entries. */
public final class InstantRunFactory {
    private InstantRunFactory() {
    }

    /** The saved entries in index order (the editor's row order), earlier saves first on a tie. */
    public static List<InstantEntity> getInstantRun() {
        return new Select().from(InstantEntity.class).orderBy("idx ASC, Id ASC").execute();
    }
}
