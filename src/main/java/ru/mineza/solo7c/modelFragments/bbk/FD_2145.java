/*
 * IrFragment subclass that passes the bbk_fd2145 layout id to its parent and reports six button
 * view ids through the overridden getPremiumId.
 */
package ru.mineza.solo7c.modelFragments.bbk;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ru.mineza.bbk.free.R;
import ru.mineza.solo7c.helper.IrFragment;

public final class FD_2145 extends IrFragment {
   private List<Integer> premiumId;

   public FD_2145() {
      super(R.layout.bbk_fd2145);
      // Built once per instance; getPremiumId hands back this same list each time.
      this.premiumId = CollectionsKt.listOf(R.id.sw_up_button, R.id.sw_down_button, R.id.pwr_button, R.id.pc_button, R.id.opt_button, R.id.aux_button);
   }

   @Override
   public List<Integer> getPremiumId() {
      return this.premiumId;
   }
}
