// Part of the RxPermissions 0.9 stand-in: the headless fragment that asks the platform for permissions and hands
// the answer (all granted or not) to the waiting observer.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<PublishSubject<Boolean>> mSubjects = new SparseArray<>();
    /**
     * Each request here takes its own code, counting up from 42, and gets one combined answer.
     * RxPermissions 0.9 itself uses the fixed code 42 and keys its pending subjects by permission
     * name.
     */
    private int mNextRequestCode = 42;

    Observable<Boolean> request(final String[] permissions) {
        final int requestCode = mNextRequestCode++;
        final PublishSubject<Boolean> subject = PublishSubject.create();
        mSubjects.put(requestCode, subject);
        return subject.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                requestPermissions(permissions, requestCode);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PublishSubject<Boolean> subject = mSubjects.get(requestCode);
        if (subject == null) {
            return;
        }
        mSubjects.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
