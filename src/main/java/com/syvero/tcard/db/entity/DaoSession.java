/*
 * A greenDAO session that owns one DAO for each of eight entity types. The constructor clones each
 * shared DaoConfig from the map and sets up its identity scope with the given type. It then builds
 * each DAO on that private copy and registers it by entity class, so the generic session
 * operations can find it. clear() empties every identity scope. The getters return the DAOs built
 * once in the constructor.
 */
package com.syvero.tcard.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Configs are kept as fields so clear() can still reach each identity scope after
     * construction.
     */
    private final DaoConfig versionRecordDaoConfig;
    private final DaoConfig vcardConfigDaoConfig;
    private final DaoConfig tCardTagDaoConfig;
    private final DaoConfig tagVCardInfoDaoConfig;
    private final DaoConfig tCardInfoDaoConfig;
    private final DaoConfig toonCardDaoConfig;
    private final DaoConfig accountCardDaoConfig;
    private final DaoConfig tagVCardDaoConfig;

    private final VersionRecordDao versionRecordDao;
    private final VcardConfigDao vcardConfigDao;
    private final TCardTagDao tCardTagDao;
    private final TagVCardInfoDao tagVCardInfoDao;
    private final TCardInfoDao tCardInfoDao;
    private final ToonCardDao toonCardDao;
    private final AccountCardDao accountCardDao;
    private final TagVCardDao tagVCardDao;

    /**
     * Adding an entity needs a config field, a clone with initIdentityScope, a DAO, a registerDao
     * call, a getter and a line in clear().
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope instead of sharing one with other
        // sessions built from the same map. A DAO class missing from the map makes get return
        // null, and clone then throws NullPointerException.
        versionRecordDaoConfig = daoConfigMap.get(VersionRecordDao.class)
                .clone();
        // With IdentityScopeType.None no entity cache is kept. With Session, loaded entities are
        // cached per key for this session.
        versionRecordDaoConfig.initIdentityScope(type);

        vcardConfigDaoConfig = daoConfigMap.get(VcardConfigDao.class).clone();
        vcardConfigDaoConfig.initIdentityScope(type);

        tCardTagDaoConfig = daoConfigMap.get(TCardTagDao.class).clone();
        tCardTagDaoConfig.initIdentityScope(type);

        tagVCardInfoDaoConfig = daoConfigMap.get(TagVCardInfoDao.class)
                .clone();
        tagVCardInfoDaoConfig.initIdentityScope(type);

        tCardInfoDaoConfig = daoConfigMap.get(TCardInfoDao.class).clone();
        tCardInfoDaoConfig.initIdentityScope(type);

        toonCardDaoConfig = daoConfigMap.get(ToonCardDao.class).clone();
        toonCardDaoConfig.initIdentityScope(type);

        accountCardDaoConfig = daoConfigMap.get(AccountCardDao.class).clone();
        accountCardDaoConfig.initIdentityScope(type);

        tagVCardDaoConfig = daoConfigMap.get(TagVCardDao.class).clone();
        tagVCardDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope set. Each one gets this
        // session as its owner.
        versionRecordDao = new VersionRecordDao(versionRecordDaoConfig, this);
        vcardConfigDao = new VcardConfigDao(vcardConfigDaoConfig, this);
        tCardTagDao = new TCardTagDao(tCardTagDaoConfig, this);
        tagVCardInfoDao = new TagVCardInfoDao(tagVCardInfoDaoConfig, this);
        tCardInfoDao = new TCardInfoDao(tCardInfoDaoConfig, this);
        toonCardDao = new ToonCardDao(toonCardDaoConfig, this);
        accountCardDao = new AccountCardDao(accountCardDaoConfig, this);
        tagVCardDao = new TagVCardDao(tagVCardDaoConfig, this);

        // registerDao maps the entity class to its DAO, which is how AbstractDaoSession's generic
        // calls such as insert(entity) pick the right DAO.
        registerDao(VersionRecord.class, versionRecordDao);
        registerDao(VcardConfig.class, vcardConfigDao);
        registerDao(TCardTag.class, tCardTagDao);
        registerDao(TagVCardInfo.class, tagVCardInfoDao);
        registerDao(TCardInfo.class, tCardInfoDao);
        registerDao(ToonCard.class, toonCardDao);
        registerDao(AccountCard.class, accountCardDao);
        registerDao(TagVCard.class, tagVCardDao);
    }

    /**
     * Drops the cached entity instances so later loads read from the database again. The DAOs and
     * configs stay usable.
     */
    public void clear() {
        versionRecordDaoConfig.clearIdentityScope();
        vcardConfigDaoConfig.clearIdentityScope();
        tCardTagDaoConfig.clearIdentityScope();
        tagVCardInfoDaoConfig.clearIdentityScope();
        tCardInfoDaoConfig.clearIdentityScope();
        toonCardDaoConfig.clearIdentityScope();
        accountCardDaoConfig.clearIdentityScope();
        tagVCardDaoConfig.clearIdentityScope();
    }

    public VersionRecordDao getVersionRecordDao() {
        return versionRecordDao;
    }

    public VcardConfigDao getVcardConfigDao() {
        return vcardConfigDao;
    }

    public TCardTagDao getTCardTagDao() {
        return tCardTagDao;
    }

    public TagVCardInfoDao getTagVCardInfoDao() {
        return tagVCardInfoDao;
    }

    public TCardInfoDao getTCardInfoDao() {
        return tCardInfoDao;
    }

    public ToonCardDao getToonCardDao() {
        return toonCardDao;
    }

    public AccountCardDao getAccountCardDao() {
        return accountCardDao;
    }

    public TagVCardDao getTagVCardDao() {
        return tagVCardDao;
    }
}
