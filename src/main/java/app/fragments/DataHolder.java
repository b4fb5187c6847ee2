package app.fragments;

import com.app.supermulti.Dto.Response.getmarginrateres_dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own margin rates, as MarginFragment last loaded them (MarginRate); each margin tab reads its own list.
 */
public class DataHolder {
    public static List<getmarginrateres_dto.Record> marginList = new ArrayList<>();
    public static List<getmarginrateres_dto.dmtRecord> dmtMarginList = new ArrayList<>();
    public static List<getmarginrateres_dto.aepsRecord> payoutMarginList = new ArrayList<>();
    public static List<getmarginrateres_dto.Record> fastagMargins = new ArrayList<>();
    public static List<getmarginrateres_dto.Record> gasMargins = new ArrayList<>();
}
