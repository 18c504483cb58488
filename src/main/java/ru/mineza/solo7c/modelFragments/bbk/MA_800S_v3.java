/*
 * IrFragment subclass that passes the bbk_ma_800s_v3 layout id to its parent and reports four
 * button view ids through the overridden getPremiumId.
 */
package ru.mineza.solo7c.modelFragments.bbk;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ru.mineza.bbk.free.R;
import ru.mineza.solo7c.helper.IrFragment;

public final class MA_800S_v3 extends IrFragment {
   private List<Integer> premiumId;

   public MA_800S_v3() {
      // Only the layout id differs from MA_800S_v2; the id list matches it.
      super(R.layout.bbk_ma_800s_v3);
      this.premiumId = CollectionsKt.listOf(R.id.sw_up_button, R.id.sw_down_button, R.id.pwr_button, R.id.mute_button);
   }

   @Override
   public List<Integer> getPremiumId() {
      return this.premiumId;
   }
}
