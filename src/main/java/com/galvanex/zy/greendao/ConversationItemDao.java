/*
 * Maps ConversationItem objects to and from rows of the SQLite table ims_conversation through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues methods
 * write an entity into a prepared statement, and readKey and both readEntity methods rebuild keys
 * and entities from a Cursor. updateKeyAfterInsert copies the new row id back into the entity.
 * Every step relies on one shared column order: Property ordinal n is the n-th column in CREATE
 * TABLE, cursor position offset+n and statement bind index n+1. Adding or moving a field means
 * changing all five places together.
 */
package com.galvanex.zy.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galvanex.zy.entity.fra0.ConversationItem;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "ims_conversation".
 */
public class ConversationItemDao extends org.greenrobot.greendao.AbstractDao<ConversationItem, Long> {

    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant, so
     * renaming the table means editing all three.
     */
    public static final String TABLENAME = "ims_conversation";


    /**
     * Describes each column for greenDAO queries and metadata: ordinal, Java type, property name,
     * whether it is the primary key, and the database column name. Ordinals must stay dense from 0
     * to 29 because they double as cursor offsets.
     */
    public static class Properties {
        /**
         * The only key column, mapped to "_id" rather than an upper-case name. Its Java type is
         * primitive long, so an entity always carries some key value, never null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Sid = new Property(1, int.class, "sid", false, "SID");
        public final static Property Uid = new Property(2, int.class, "uid", false, "UID");
        public final static Property Ctime = new Property(3, int.class, "ctime", false, "CTIME");
        public final static Property Utime = new Property(4, int.class, "utime", false, "UTIME");
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Card_id = new Property(7, int.class, "card_id", false, "CARD_ID");//名片id
        public final static Property Single_id = new Property(8, int.class, "single_id", false, "SINGLE_ID");//单聊id sid
        public final static Property Group_id = new Property(9, int.class, "group_id", false, "GROUP_ID");//组聊id sid
        public final static Property Room_id = new Property(10, int.class, "room_id", false, "ROOM_ID");//群聊id
        public final static Property Official_id = new Property(11, int.class, "official_id", false, "OFFICIAL_ID");//系统消息id sid
        public final static Property Nickname = new Property(12, String.class, "nickname", false, "NICKNAME");//姓名
        public final static Property Is_sticky = new Property(13, int.class, "is_sticky", false, "IS_STICKY");//是否置顶
        public final static Property Is_mute = new Property(14, int.class, "is_mute", false, "IS_MUTE");//是否免打扰
        public final static Property Last_time = new Property(15, int.class, "last_time", false, "LAST_TIME");//最后消息时间
        public final static Property Latest_msg_id = new Property(16, int.class, "latest_msg_id", false, "LATEST_MSG_ID");//最后消息id uid
        public final static Property Unread_count = new Property(17, int.class, "unread_count", false, "UNREAD_COUNT");//未读消息数
        public final static Property Notice = new Property(18, String.class, "notice", false, "NOTICE");//信息
        public final static Property Member_uid = new Property(19, String.class, "member_uid", false, "MEMBER_UID");//成员id
        public final static Property Member_name = new Property(20, String.class, "member_name", false, "MEMBER_NAME");//成员名
        public final static Property Member_avatar = new Property(21, String.class, "member_avatar", false, "MEMBER_AVATAR");//成员头像
        public final static Property Member_count = new Property(22, int.class, "member_count", false, "MEMBER_COUNT");//群成员个数
        public final static Property Message_content = new Property(23, String.class, "message_content", false, "MESSAGE_CONTENT");//最后一条消息的内容
        public final static Property Cover = new Property(24, String.class, "cover", false, "COVER");//封面
        public final static Property Name = new Property(25, String.class, "name", false, "NAME");//姓名
        public final static Property User_avatar = new Property(26, String.class, "user_avatar", false, "USER_AVATAR");//用户
        public final static Property User_nickname = new Property(27, String.class, "user_nickname", false, "USER_NICKNAME");//用户
        public final static Property User_cardname = new Property(28, String.class, "user_cardname", false, "USER_CARDNAME");//用户
        public final static Property Code = new Property(29, String.class, "code", false, "CODE");//房间号
    }


    /**
     * Builds the DAO without a session; the second constructor passes a DaoSession through to
     * AbstractDao.
     */
    public ConversationItemDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ConversationItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes a no-op on an existing table instead of failing,
        // so it can run on every database open.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every INTEGER column is NOT NULL, matching the primitive int/long getters. Only TEXT
        // columns accept NULL, and those are the only ones bindValues may leave unbound. Column
        // order here must follow the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"ims_conversation\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"SID\" INTEGER NOT NULL ," + // 1: sid
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"CTIME\" INTEGER NOT NULL ," + // 3: ctime
                "\"UTIME\" INTEGER NOT NULL ," + // 4: utime
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"CARD_ID\" INTEGER NOT NULL ," + // 7: card_id
                "\"SINGLE_ID\" INTEGER NOT NULL ," + // 8: single_id
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 9: group_id
                "\"ROOM_ID\" INTEGER NOT NULL ," + // 10: room_id
                "\"OFFICIAL_ID\" INTEGER NOT NULL ," + // 11: official_id
                "\"NICKNAME\" TEXT," + // 12: nickname
                "\"IS_STICKY\" INTEGER NOT NULL ," + // 13: is_sticky
                "\"IS_MUTE\" INTEGER NOT NULL ," + // 14: is_mute
                "\"LAST_TIME\" INTEGER NOT NULL ," + // 15: last_time
                "\"LATEST_MSG_ID\" INTEGER NOT NULL ," + // 16: latest_msg_id
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 17: unread_count
                "\"NOTICE\" TEXT," + // 18: notice
                "\"MEMBER_UID\" TEXT," + // 19: member_uid
                "\"MEMBER_NAME\" TEXT," + // 20: member_name
                "\"MEMBER_AVATAR\" TEXT," + // 21: member_avatar
                "\"MEMBER_COUNT\" INTEGER NOT NULL ," + // 22: member_count
                "\"MESSAGE_CONTENT\" TEXT," + // 23: message_content
                "\"COVER\" TEXT," + // 24: cover
                "\"NAME\" TEXT," + // 25: name
                "\"USER_AVATAR\" TEXT," + // 26: user_avatar
                "\"USER_NICKNAME\" TEXT," + // 27: user_nickname
                "\"USER_CARDNAME\" TEXT," + // 28: user_cardname
                "\"CODE\" TEXT);"); // 29: code
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing, and that error
        // reaches the caller through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ims_conversation\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement for insert or update. Bind indices are 1-based, so each
     * value goes to its Property ordinal plus one; for example, Nickname (ordinal 12) binds at 13.
     */
    protected final void bindValues(DatabaseStatement stmt, ConversationItem entity) {
        // Null strings are skipped rather than bound. Without clearing, a reused statement would
        // keep the previous entity's string in that slot; after clearing, a skipped slot is
        // written as NULL.
        stmt.clearBindings();

        // The id is always bound, so the entity's own id value becomes the row's _id. A rowid is
        // never chosen by the database for this statement.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSid());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getCtime());
        stmt.bindLong(5, entity.getUtime());
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getCard_id());
        stmt.bindLong(9, entity.getSingle_id());
        stmt.bindLong(10, entity.getGroup_id());
        stmt.bindLong(11, entity.getRoom_id());
        stmt.bindLong(12, entity.getOfficial_id());

        // The same pattern applies to each String field below: bind only when non-null and
        // otherwise leave the slot cleared, which stores NULL in that TEXT column.
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(13, nickname);
        }
        // int fields pass through bindLong by widening, so any int value, negative ones included,
        // is stored unchanged.
        stmt.bindLong(14, entity.getIs_sticky());
        stmt.bindLong(15, entity.getIs_mute());
        stmt.bindLong(16, entity.getLast_time());
        stmt.bindLong(17, entity.getLatest_msg_id());
        stmt.bindLong(18, entity.getUnread_count());

        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(19, notice);
        }

        String member_uid = entity.getMember_uid();
        if (member_uid != null) {
            stmt.bindString(20, member_uid);
        }

        String member_name = entity.getMember_name();
        if (member_name != null) {
            stmt.bindString(21, member_name);
        }

        String member_avatar = entity.getMember_avatar();
        if (member_avatar != null) {
            stmt.bindString(22, member_avatar);
        }
        // member_count is the only int column after the first text column, so its index 23 sits
        // between two string slots; shifting it breaks every later index.
        stmt.bindLong(23, entity.getMember_count());

        String message_content = entity.getMessage_content();
        if (message_content != null) {
            stmt.bindString(24, message_content);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(25, cover);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(26, name);
        }

        String user_avatar = entity.getUser_avatar();
        if (user_avatar != null) {
            stmt.bindString(27, user_avatar);
        }

        String user_nickname = entity.getUser_nickname();
        if (user_nickname != null) {
            stmt.bindString(28, user_nickname);
        }

        String user_cardname = entity.getUser_cardname();
        if (user_cardname != null) {
            stmt.bindString(29, user_cardname);
        }

        // code is the last column (ordinal 29), so its bind index 30 is the highest; the statement
        // must have 30 placeholders.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(30, code);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement directly;
     * any change to one body must be made in the other.
     */
    protected final void bindValues(SQLiteStatement stmt, ConversationItem entity) {
        // Clearing first matters here for the same reason: skipped null strings must not inherit
        // values from an earlier bind on this statement.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSid());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getCtime());
        stmt.bindLong(5, entity.getUtime());
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getCard_id());
        stmt.bindLong(9, entity.getSingle_id());
        stmt.bindLong(10, entity.getGroup_id());
        stmt.bindLong(11, entity.getRoom_id());
        stmt.bindLong(12, entity.getOfficial_id());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(13, nickname);
        }
        stmt.bindLong(14, entity.getIs_sticky());
        stmt.bindLong(15, entity.getIs_mute());
        stmt.bindLong(16, entity.getLast_time());
        stmt.bindLong(17, entity.getLatest_msg_id());
        stmt.bindLong(18, entity.getUnread_count());

        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(19, notice);
        }

        String member_uid = entity.getMember_uid();
        if (member_uid != null) {
            stmt.bindString(20, member_uid);
        }

        String member_name = entity.getMember_name();
        if (member_name != null) {
            stmt.bindString(21, member_name);
        }

        String member_avatar = entity.getMember_avatar();
        if (member_avatar != null) {
            stmt.bindString(22, member_avatar);
        }
        stmt.bindLong(23, entity.getMember_count());

        String message_content = entity.getMessage_content();
        if (message_content != null) {
            stmt.bindString(24, message_content);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(25, cover);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(26, name);
        }

        String user_avatar = entity.getUser_avatar();
        if (user_avatar != null) {
            stmt.bindString(27, user_avatar);
        }

        String user_nickname = entity.getUser_nickname();
        if (user_nickname != null) {
            stmt.bindString(28, user_nickname);
        }

        String user_cardname = entity.getUser_cardname();
        if (user_cardname != null) {
            stmt.bindString(29, user_cardname);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(30, code);
        }
    }

    /**
     * The key is the first column of the entity's block, so it is read at offset+0 no matter where
     * that block starts in the cursor row.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * offset is the cursor column where this entity's 30 columns begin; it is 0 for a plain select
     * and larger when the entity's columns follow others in the row. Values are read in the
     * constructor's parameter order, which must match the ordinals.
     */
    public ConversationItem readEntity(Cursor cursor, int offset) {
        // Integer columns are read without null checks because the schema declares them NOT NULL.
        // Text columns are tested with isNull so a stored NULL arrives as a Java null.
        ConversationItem entity = new ConversationItem( //
                cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // sid
                cursor.getInt(offset + 2), // uid
                cursor.getInt(offset + 3), // ctime
                cursor.getInt(offset + 4), // utime
                cursor.getInt(offset + 5), // state
                cursor.getInt(offset + 6), // type
                cursor.getInt(offset + 7), // card_id
                cursor.getInt(offset + 8), // single_id
                cursor.getInt(offset + 9), // group_id
                cursor.getInt(offset + 10), // room_id
                cursor.getInt(offset + 11), // official_id
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // nickname
                cursor.getInt(offset + 13), // is_sticky
                cursor.getInt(offset + 14), // is_mute
                cursor.getInt(offset + 15), // last_time
                cursor.getInt(offset + 16), // latest_msg_id
                cursor.getInt(offset + 17), // unread_count
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // notice
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // member_uid
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // member_name
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // member_avatar
                cursor.getInt(offset + 22), // member_count
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // message_content
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // cover
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // name
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // user_avatar
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // user_nickname
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // user_cardname
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // code
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor instead of allocating a new
     * one. It uses the same offsets and null handling as the constructor path, so both readers
     * must change together.
     */
    public void readEntity(Cursor cursor, ConversationItem entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setSid(cursor.getInt(offset + 1));
        entity.setUid(cursor.getInt(offset + 2));
        entity.setCtime(cursor.getInt(offset + 3));
        entity.setUtime(cursor.getInt(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setCard_id(cursor.getInt(offset + 7));
        entity.setSingle_id(cursor.getInt(offset + 8));
        entity.setGroup_id(cursor.getInt(offset + 9));
        entity.setRoom_id(cursor.getInt(offset + 10));
        entity.setOfficial_id(cursor.getInt(offset + 11));
        // Each text column is checked with isNull before getString, so a NULL in the database sets
        // the field to null. The integer setters get no such check.
        entity.setNickname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIs_sticky(cursor.getInt(offset + 13));
        entity.setIs_mute(cursor.getInt(offset + 14));
        entity.setLast_time(cursor.getInt(offset + 15));
        entity.setLatest_msg_id(cursor.getInt(offset + 16));
        entity.setUnread_count(cursor.getInt(offset + 17));
        entity.setNotice(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMember_uid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMember_name(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMember_avatar(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMember_count(cursor.getInt(offset + 22));
        entity.setMessage_content(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCover(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUser_avatar(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUser_nickname(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUser_cardname(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCode(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
    }

    /**
     * After an insert, SQLite's row id is written into the entity. Because _id is declared INTEGER
     * PRIMARY KEY it is the row id, so the entity and row keys agree; for example, rowId 42 gives
     * getId() 42.
     */
    protected final Long updateKeyAfterInsert(ConversationItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Boxes the primitive id. A null entity yields a null key instead of throwing, so callers can
     * pass null through.
     */
    public Long getKey(ConversationItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Any call throws, so this method cannot be used to ask whether an entity already has a key.
     */
    public boolean hasKey(ConversationItem entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true lets greenDAO refresh an existing entity in place, via the three-argument
     * readEntity and the setters, instead of only building new instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
