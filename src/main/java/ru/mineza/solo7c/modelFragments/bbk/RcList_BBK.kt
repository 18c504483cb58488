/*
 * Describes the BBK remotes. Each RcModelInfo pairs a display name with the acoustic systems it
 * serves and a factory that makes a fresh IrFragment on every call.
 */
package ru.mineza.solo7c.modelFragments.bbk

import ru.mineza.solo7c.helper.IrFragment

/** A remote model: its name, the acoustic systems it serves and how to make its screen. */
class RcModelInfo(
    val name: String,
    val acousticSupportList: List<String>,
    val newFragment: () -> IrFragment
)

/**
 * The tests expect these positions as model indexes (2 is HD-353, 8 is RC-58), so reordering
 * changes which remote a saved index opens. Both MA-800S versions list MA-800S, so that system
 * gets two rows.
 */
val rcList_BBK: List<RcModelInfo> = listOf(
    RcModelInfo("AUX-01", listOf("AUX-01")) { AUX_01() },
    RcModelInfo("FD-2145", listOf("FD-2145")) { FD_2145() },
    RcModelInfo("HD-353", listOf("HD-353")) { HD_353() },
    RcModelInfo("MA-1000S", listOf("MA-1000S")) { MA_1000S() },
    RcModelInfo("MA-800S v2", listOf("MA-800S")) { MA_800S_v2() },
    RcModelInfo("MA-800S v3", listOf("MA-800S")) { MA_800S_v3() },
    RcModelInfo("RC-05", listOf("RC-05")) { RC_05() },
    RcModelInfo("RC-2800", listOf("RC-2800")) { RC_2800() },
    RcModelInfo("RC-58", listOf("RC-58")) { RC_58() },
    RcModelInfo("RC-970", listOf("RC-970")) { RC_970() },
    RcModelInfo("RC-MA101", listOf("RC-MA101")) { RC_MA101() },
    RcModelInfo("YT-514", listOf("YT-514")) { YT_514() },
)
