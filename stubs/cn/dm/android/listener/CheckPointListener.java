// Stand-in for the offer wall's points callback.
package cn.dm.android.listener;

import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.Point;

public interface CheckPointListener {
    void onResponse(Point data);

    void onError(ErrorInfo errorInfo);
}
