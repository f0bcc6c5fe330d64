/*
 * Holds the twelve DAOs for one session. The constructor copies each DAO config from the master's
 * map and gives the copy its own identity scope of the requested type. It then builds the DAO over
 * that copy and registers it under its entity class, so the generic AbstractDaoSession methods can
 * route any entity object to the right DAO. Because configs are cloned, identity caches belong to
 * this session and are not shared with other sessions from the same DaoMaster. clear empties those
 * caches without touching table rows.
 */
package com.mitanix.g3.yuanyires.meta;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Cloned configs are kept so clear() can reach each DAO's identity scope later.
     */
    private final DaoConfig taskInfoDaoConfig;
    private final DaoConfig recipeInfoDaoConfig;
    private final DaoConfig dataResInfoDaoConfig;
    private final DaoConfig depInfoDaoConfig;
    private final DaoConfig pushInfoDaoConfig;
    private final DaoConfig assessReportInfoDaoConfig;
    private final DaoConfig imMsgDaoConfig;
    private final DaoConfig jsonInfoDaoConfig;
    private final DaoConfig payeeDaoConfig;
    private final DaoConfig dictDaoConfig;
    private final DaoConfig regionInfoDaoConfig;
    private final DaoConfig relationInfoDaoConfig;

    /**
     * Each DAO is built once in the constructor and holds a reference back to this session.
     */
    private final TaskInfoDao taskInfoDao;
    private final RecipeInfoDao recipeInfoDao;
    private final DataResInfoDao dataResInfoDao;
    private final DepInfoDao depInfoDao;
    private final PushInfoDao pushInfoDao;
    private final AssessReportInfoDao assessReportInfoDao;
    private final ImMsgDao imMsgDao;
    private final JsonInfoDao jsonInfoDao;
    private final PayeeDao payeeDao;
    private final DictDao dictDao;
    private final RegionInfoDao regionInfoDao;
    private final RelationInfoDao relationInfoDao;

    /**
     * The per-DAO steps must run in this order: clone the config, scope it, then construct the
     * DAO. A DAO takes its identity scope from the config when it is built, so scoping after
     * construction would leave the DAO without that scope.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the master's config unscoped, so it can serve as a template for other
        // sessions. With IdentityScopeType.None, initIdentityScope creates no cache.
        taskInfoDaoConfig = daoConfigMap.get(TaskInfoDao.class).clone();
        taskInfoDaoConfig.initIdentityScope(type);

        recipeInfoDaoConfig = daoConfigMap.get(RecipeInfoDao.class).clone();
        recipeInfoDaoConfig.initIdentityScope(type);

        dataResInfoDaoConfig = daoConfigMap.get(DataResInfoDao.class).clone();
        dataResInfoDaoConfig.initIdentityScope(type);

        depInfoDaoConfig = daoConfigMap.get(DepInfoDao.class).clone();
        depInfoDaoConfig.initIdentityScope(type);

        pushInfoDaoConfig = daoConfigMap.get(PushInfoDao.class).clone();
        pushInfoDaoConfig.initIdentityScope(type);

        assessReportInfoDaoConfig = daoConfigMap.get(AssessReportInfoDao.class).clone();
        assessReportInfoDaoConfig.initIdentityScope(type);

        imMsgDaoConfig = daoConfigMap.get(ImMsgDao.class).clone();
        imMsgDaoConfig.initIdentityScope(type);

        jsonInfoDaoConfig = daoConfigMap.get(JsonInfoDao.class).clone();
        jsonInfoDaoConfig.initIdentityScope(type);

        payeeDaoConfig = daoConfigMap.get(PayeeDao.class).clone();
        payeeDaoConfig.initIdentityScope(type);

        dictDaoConfig = daoConfigMap.get(DictDao.class).clone();
        dictDaoConfig.initIdentityScope(type);

        regionInfoDaoConfig = daoConfigMap.get(RegionInfoDao.class).clone();
        regionInfoDaoConfig.initIdentityScope(type);

        relationInfoDaoConfig = daoConfigMap.get(RelationInfoDao.class).clone();
        relationInfoDaoConfig.initIdentityScope(type);

        taskInfoDao = new TaskInfoDao(taskInfoDaoConfig, this);
        recipeInfoDao = new RecipeInfoDao(recipeInfoDaoConfig, this);
        dataResInfoDao = new DataResInfoDao(dataResInfoDaoConfig, this);
        depInfoDao = new DepInfoDao(depInfoDaoConfig, this);
        pushInfoDao = new PushInfoDao(pushInfoDaoConfig, this);
        assessReportInfoDao = new AssessReportInfoDao(assessReportInfoDaoConfig, this);
        imMsgDao = new ImMsgDao(imMsgDaoConfig, this);
        jsonInfoDao = new JsonInfoDao(jsonInfoDaoConfig, this);
        payeeDao = new PayeeDao(payeeDaoConfig, this);
        dictDao = new DictDao(dictDaoConfig, this);
        regionInfoDao = new RegionInfoDao(regionInfoDaoConfig, this);
        relationInfoDao = new RelationInfoDao(relationInfoDaoConfig, this);

        // Maps the entity class to its DAO. For example, a session-level insert of a Dict object
        // goes to dictDao, while an unregistered entity class has no DAO to route to.
        registerDao(TaskInfo.class, taskInfoDao);
        registerDao(RecipeInfo.class, recipeInfoDao);
        registerDao(DataResInfo.class, dataResInfoDao);
        registerDao(DepInfo.class, depInfoDao);
        registerDao(PushInfo.class, pushInfoDao);
        registerDao(AssessReportInfo.class, assessReportInfoDao);
        registerDao(ImMsg.class, imMsgDao);
        registerDao(JsonInfo.class, jsonInfoDao);
        registerDao(Payee.class, payeeDao);
        registerDao(Dict.class, dictDao);
        registerDao(RegionInfo.class, regionInfoDao);
        registerDao(RelationInfo.class, relationInfoDao);
    }

    /**
     * Empties every DAO's entity cache so later loads read from the database again. Objects
     * already handed out are not changed.
     */
    public void clear() {
        taskInfoDaoConfig.clearIdentityScope();
        recipeInfoDaoConfig.clearIdentityScope();
        dataResInfoDaoConfig.clearIdentityScope();
        depInfoDaoConfig.clearIdentityScope();
        pushInfoDaoConfig.clearIdentityScope();
        assessReportInfoDaoConfig.clearIdentityScope();
        imMsgDaoConfig.clearIdentityScope();
        jsonInfoDaoConfig.clearIdentityScope();
        payeeDaoConfig.clearIdentityScope();
        dictDaoConfig.clearIdentityScope();
        regionInfoDaoConfig.clearIdentityScope();
        relationInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO instance built in the constructor, the same one for the whole
     * life of the session.
     */
    public TaskInfoDao getTaskInfoDao() {
        return taskInfoDao;
    }

    public RecipeInfoDao getRecipeInfoDao() {
        return recipeInfoDao;
    }

    public DataResInfoDao getDataResInfoDao() {
        return dataResInfoDao;
    }

    public DepInfoDao getDepInfoDao() {
        return depInfoDao;
    }

    public PushInfoDao getPushInfoDao() {
        return pushInfoDao;
    }

    public AssessReportInfoDao getAssessReportInfoDao() {
        return assessReportInfoDao;
    }

    public ImMsgDao getImMsgDao() {
        return imMsgDao;
    }

    public JsonInfoDao getJsonInfoDao() {
        return jsonInfoDao;
    }

    public PayeeDao getPayeeDao() {
        return payeeDao;
    }

    public DictDao getDictDao() {
        return dictDao;
    }

    public RegionInfoDao getRegionInfoDao() {
        return regionInfoDao;
    }

    public RelationInfoDao getRelationInfoDao() {
        return relationInfoDao;
    }

}
