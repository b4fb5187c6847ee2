package com.selbetix.ubercms_bc_sdk.cmsdata;

import java.util.List;

/**
 * Body of the cash-drop image upload: the drop's status id and the photos of the notes as base64 JPEGs.
 */
public class ImageUploadRequest {

    private int statusId;
    private List<String> images;

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public String toString() {
        return "ImageUploadRequest{" +
                "statusId=" + statusId +
                ", images=" + (images == null ? 0 : images.size()) +
                '}';
    }
}
