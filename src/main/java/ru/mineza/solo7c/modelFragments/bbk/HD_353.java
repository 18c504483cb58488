/*
 * IrFragment subclass that passes the bbk_hd_353 layout id to its parent and reports eight button
 * view ids through the overridden getPremiumId.
 */
package ru.mineza.solo7c.modelFragments.bbk;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ru.mineza.bbk.free.R;
import ru.mineza.solo7c.helper.IrFragment;

public final class HD_353 extends IrFragment {
   private List<Integer> premiumId;

   public HD_353() {
      super(R.layout.bbk_hd_353);
      // Same eight ids in the same order as RC_2800, built once per instance.
      this.premiumId = CollectionsKt.listOf(R.id.sw_up_button, R.id.sw_down_button, R.id.pwr_button, R.id.cd_button, R.id.tv_button, R.id.aux_button, R.id.bass_up_button, R.id.bass_down_button);
   }

   @Override
   public List<Integer> getPremiumId() {
      return this.premiumId;
   }
}
