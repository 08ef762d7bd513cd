/*
 * Builds a standalone view that shows one sample picture of a document the user is asked to
 * provide. The constructor inflates the layout at once, so getRootView is usable straight away.
 * setDemoImage then reads the card type from a Bundle and puts the matching drawable into the
 * single image view.
 */
package com.quanetro.ffce.business.authenticate.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.authenticate.dialog.CardDemoDialog;

/**
 * <ul>
 * <li> 认证资料示例</li>
 * </ul>
 */
public class CardDemoIdView {

    private ImageView demoImage;
    private View rootView;
    private Context context;

    public CardDemoIdView(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with a null parent, so the caller must add rootView to its own container, and
        // layout attributes of the XML root are ignored until then.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_crad_demo_id, null);
        demoImage = (ImageView) rootView.findViewById(R.id.fragment_card_demo_id_content);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Expects a serialized CardDemoDialog.CARD_TYPE under the key "theType". A null Bundle, a
     * missing key or a type with no case below leaves the current image unchanged.
     */
    public void setDemoImage(Bundle arguments) {
        if (arguments != null) {
            CardDemoDialog.CARD_TYPE cardType = (CardDemoDialog.CARD_TYPE) arguments.getSerializable("theType");
            if (cardType != null) {
                switch (cardType) {
                    case id_card_front:
                        demoImage.setImageResource(R.drawable.demo_id_card_front);
                        break;

                    case id_card_back:
                        demoImage.setImageResource(R.drawable.demo_id_card_back);
                        break;

                    case id_card_hand:
                        demoImage.setImageResource(R.drawable.demo_id_card_hand);
                        break;

                    case tax:
                        demoImage.setImageResource(R.drawable.demo_tax);
                        break;

                    case licence:
                        demoImage.setImageResource(R.drawable.demo_licence);
                        break;

                    case organization:
                        demoImage.setImageResource(R.drawable.demo_orinzagion);
                        break;
                }
            }
        }
    }
}
