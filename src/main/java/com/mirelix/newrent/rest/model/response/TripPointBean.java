package com.mirelix.newrent.rest.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The points of a finished trip's route, as the downloaded route file holds them.
 */
public class TripPointBean {
    @SerializedName("points")
    private List<PointsBean> points;

    public List<PointsBean> getPoints() {
        return points;
    }

    public static class PointsBean {
        @SerializedName("latitude")
        private double latitude;
        @SerializedName("longitude")
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
