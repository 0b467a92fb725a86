-- 规则配置表：ConfigureDaoDatabaseImpl 读取的表和列
create table if not exists sysmgr_rule (
  rule_id varchar(64) primary key,
  rule_code varchar(64),
  rule_name varchar(200),
  rule_type varchar(8),
  rule_group varchar(64),
  rule_msg varchar(1000),
  memo varchar(1000),
  flag varchar(1),
  run_at_wd varchar(1)
);

create table if not exists sysmgr_rulestep (
  step_id varchar(64) primary key,
  rule_id varchar(64),
  step_sn int,
  step_name varchar(200),
  step_expr varchar(4000),
  step_out varchar(64),
  flag varchar(1)
);

-- 名称规则集
create table if not exists nm_ruleuse (
  use_id varchar(64) primary key,
  ent_type varchar(64),
  name_type varchar(64),
  busi_type varchar(64),
  flag varchar(1)
);

create table if not exists nm_rulescope (
  use_id varchar(64),
  rule_id varchar(64),
  order_num int
);

-- 链路环节规则集
create table if not exists cp_ruleuse (
  use_id varchar(64) primary key,
  ent_type varchar(64),
  busi_type varchar(64),
  busi_step varchar(64),
  alt_item varchar(64),
  flag varchar(1)
);

create table if not exists cp_rulescope (
  use_id varchar(64),
  rule_id varchar(64)
);
