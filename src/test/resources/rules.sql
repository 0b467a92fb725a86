-- 示例规则（测试也使用）：名称规则集 E1/N1/B1，链路环节规则集 E1/B1/S1 的变更事项 A1、A2
merge into sysmgr_rule (rule_id, rule_code, rule_name, rule_type, rule_msg, flag, run_at_wd) values
  ('R1', 'NM001', '申请人年龄', '1', '申请人年龄为{age}，须年满18岁', '1', '1'),
  ('R2', 'NM002', '名称查重', '0', '名称“{entName}”与已有规则重名：{dupList}', '1', '1'),
  ('R3', 'CP001', '股东人数', '1', '股东人数为{holderCnt}，不得超过{maxCnt}', '1', '1'),
  ('R4', 'CP002', '注册资本', '0', '注册资本为{capital}', '1', '1');

merge into sysmgr_rulestep (step_id, rule_id, step_sn, step_name, step_expr, step_out, flag) values
  ('S11', 'R1', 1, '年龄比较', 'age >= 18', 'adult', '1'),
  ('S22', 'R2', 2, '执行SQL语句', 'sqlForList(sql, entName)', 'dupList', '1'),
  ('S21', 'R2', 1, '定义SQL语句', '"select rule_code, rule_name from sysmgr_rule where rule_name = ?"', 'sql', '1'),
  ('S31', 'R3', 1, '上限', '50', 'maxCnt', '1'),
  ('S32', 'R3', 2, '人数比较', 'holderCnt <= maxCnt', 'ok', '1'),
  ('S41', 'R4', 1, '资本比较', 'capital > 0', 'ok', '1');

merge into nm_ruleuse (use_id, ent_type, name_type, busi_type, flag) values
  ('U1', 'E1', 'N1', 'B1', '1');

merge into nm_rulescope key (use_id, rule_id) values
  ('U1', 'R1', 1),
  ('U1', 'R2', 2);

merge into cp_ruleuse (use_id, ent_type, busi_type, busi_step, alt_item, flag) values
  ('U3', 'E1', 'B1', 'S1', 'A1', '1'),
  ('U4', 'E1', 'B1', 'S1', 'A2', '1');

merge into cp_rulescope key (use_id, rule_id) values
  ('U3', 'R3'),
  ('U4', 'R4');
