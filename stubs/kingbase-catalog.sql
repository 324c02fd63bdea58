-- Stand-in for KingBase's catalog tables SYS_CLASS and SYS_ATTRIBUTE, as views over PostgreSQL's own catalog.
DROP VIEW IF EXISTS sys_class;
CREATE VIEW sys_class AS SELECT relname, oid FROM pg_catalog.pg_class;
CREATE OR REPLACE VIEW sys_attribute AS SELECT attrelid, attname, atttypmod, attnotnull FROM pg_catalog.pg_attribute;
