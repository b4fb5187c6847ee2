package app.adapter;

import android.content.Context;

import com.app.supermulti.Dto.Response.getmarginrateres_dto;

import java.util.List;

/**
 * The AEPS payout margin list: CommissionAdapter2's rows for AEPS records.
 */
public class MarginPayoutAdapter extends CommissionAdapter2 {
    public MarginPayoutAdapter(Context context, List<getmarginrateres_dto.aepsRecord> records) {
        super(context, records, "aeps");
    }
}
