package unnamed;

import android.database.Cursor;

import com.hihonor.sceneservice.core.infrastructure.entity.AMapAdCodeInfoPo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AMapAdCodeDao implements AdCodeRepository {
    public final uy1 database;
    public final AMapAdCodeInsertionAdapter insertAdapter;

    public AMapAdCodeDao(uy1 database) {
        this.database = database;
        this.insertAdapter = new AMapAdCodeInsertionAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public final void saveAdCodes(List<AMapAdCodeInfoPo> list) {
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.f(list);
            this.database.p();
        } finally {
            this.database.k();
        }
    }

    @Override
    public final List<AMapAdCodeInfoPo> queryAdCodes(String name1, String name2, String name3) {
        wy1 query = wy1.e("SELECT * FROM aMapAdCode WHERE (name like (?) or name like (?) or name like (?))", 3);
        query.bindString(1, name1);
        query.bindString(2, name2);
        query.bindString(3, name3);
        this.database.b();
        Cursor cursor = this.database.n(query);
        try {
            int columnIndex = hu.a(cursor, "name");
            int columnIndex2 = hu.a(cursor, "adcode");
            int columnIndex3 = hu.a(cursor, "citycode");
            ArrayList<AMapAdCodeInfoPo> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AMapAdCodeInfoPo aMapAdCodeInfoPo = new AMapAdCodeInfoPo();
                aMapAdCodeInfoPo.setName(cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex));
                aMapAdCodeInfoPo.setAdcode(cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2));
                aMapAdCodeInfoPo.setCitycode(cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3));
                arrayList.add(aMapAdCodeInfoPo);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.g();
        }
    }

    @Override
    public final int getCount() {
        wy1 query = wy1.e("SELECT COUNT(*) FROM aMapAdCode", 0);
        this.database.b();
        Cursor cursor = this.database.n(query);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            cursor.close();
            query.g();
        }
    }
}
