// Stand-in for RxPermissions (RxPermissions 0.9, RxJava 1, is not served): answers, when subscribed,
// from the platform's permission state (ContextCompat.checkSelfPermission); it shows no dialog, so
// a permission not granted yet answers as refused.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One answer: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        return Observable.just(false);
                    }
                }
                return Observable.just(true);
            }
        });
    }

    /** One answer per permission, in the order asked. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Func0<Observable<Permission>>() {
            @Override
            public Observable<Permission> call() {
                List<Permission> answers = new ArrayList<>();
                for (String permission : permissions) {
                    answers.add(new Permission(permission, isGranted(permission)));
                }
                return Observable.from(answers);
            }
        });
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
