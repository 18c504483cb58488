package ru.mineza.solo7c.modelFragments.bbk;

import java.util.List;

import kotlin.collections.CollectionsKt;

import ru.mineza.bbk.free.R;
import ru.mineza.solo7c.helper.IrFragment;

public final class RC_58 extends IrFragment {
   private List premiumId;

   public RC_58() {
      super(R.layout.bbk_rc_58);
      // Matches AUX_01's premium set: subwoofer up and down, power and input.
      Integer[] premiumButtons = new Integer[]{R.id.sw_up_button, R.id.sw_down_button, R.id.pwr_button, R.id.input_button};
      this.premiumId = CollectionsKt.listOf(premiumButtons);
   }

   @Override
   public List getPremiumId() {
      return this.premiumId;
   }
}
