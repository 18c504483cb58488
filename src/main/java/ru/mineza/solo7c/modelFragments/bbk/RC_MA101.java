/*
 * IrFragment subclass that passes the bbk_rc_ma101 layout id to its parent and reports six button
 * view ids through the overridden getPremiumId.
 */
package ru.mineza.solo7c.modelFragments.bbk;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ru.mineza.bbk.free.R;
import ru.mineza.solo7c.helper.IrFragment;

public final class RC_MA101 extends IrFragment {
   private List<Integer> premiumId;

   public RC_MA101() {
      super(R.layout.bbk_rc_ma101);
      // Only the layout id differs from RC_970; the id list matches it.
      this.premiumId = CollectionsKt.listOf(R.id.sw_up_button, R.id.sw_down_button, R.id.pwr_button, R.id.input_button, R.id.bass_up_button, R.id.bass_down_button);
   }

   @Override
   public List<Integer> getPremiumId() {
      return this.premiumId;
   }
}
