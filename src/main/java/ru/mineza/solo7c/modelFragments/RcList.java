/*
 * Singleton accessor whose getList forwards every call to RcList_BBKKt.getRcList_BBK and caches
 * nothing itself.
 */
package ru.mineza.solo7c.modelFragments;

import java.util.List;

import ru.mineza.solo7c.modelFragments.bbk.RcList_BBKKt;
import ru.mineza.solo7c.modelFragments.bbk.RcModelInfo;

public final class RcList {
    public static final RcList INSTANCE = new RcList();

    /**
     * Private, so INSTANCE stays the only object.
     */
    private RcList() {
    }

    public final List<RcModelInfo> getList() {
        return RcList_BBKKt.getRcList_BBK();
    }
}
