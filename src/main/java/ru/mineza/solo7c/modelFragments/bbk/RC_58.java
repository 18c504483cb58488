/*
 * IrFragment subclass that passes the bbk_rc_58 layout id to its parent and reports four button
 * view ids through the overridden getPremiumId.
 */
package ru.mineza.solo7c.modelFragments.bbk;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ru.mineza.bbk.free.R;
import ru.mineza.solo7c.helper.IrFragment;

public final class RC_58 extends IrFragment {
   private List<Integer> premiumId;

   public RC_58() {
      super(R.layout.bbk_rc_58);
      // Same ids in the same order as AUX_01.
      this.premiumId = CollectionsKt.listOf(R.id.sw_up_button, R.id.sw_down_button, R.id.pwr_button, R.id.input_button);
   }

   @Override
   public List<Integer> getPremiumId() {
      return this.premiumId;
   }
}
